package elmetix.domain;

import java.util.Comparator;

/**
 * Sorts seasons by compareValue, highest first.
 */
public class Orderer implements Comparator<Season>
{
	public int compare(Season o1, Season o2) 
	{
		Season s1 = (Season)o1;
		Season s2 = (Season)o2;
		// Never returns 0, so equal values get an order that depends on argument order.
		if(s1.getCompareValue() < s2.getCompareValue())
			return 1;
		return -1;
	}

	public boolean equals(Object obj)
	{
		return super.equals(obj);
	}

}
