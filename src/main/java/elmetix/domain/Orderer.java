package elmetix.domain;

import java.util.Comparator;

/**
 * Sorts seasons by compareValue, highest first.
 */
public class Orderer implements Comparator<Season>
{
	public int compare(Season s1, Season s2) 
	{
		if(s1.getCompareValue() < s2.getCompareValue())
			return 1;
		if(s1.getCompareValue() > s2.getCompareValue())
			return -1;
		// Equal values are ordered by name, year and team, so a set keeps each of those seasons.
		int order = s1.getName().compareTo(s2.getName());
		if(order == 0)
			order = s1.getYear().compareTo(s2.getYear());
		if(order == 0)
			order = s1.getTeam().compareTo(s2.getTeam());
		return order;
	}

	public boolean equals(Object obj)
	{
		return super.equals(obj);
	}

}
