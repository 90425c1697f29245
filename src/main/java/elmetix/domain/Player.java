/*
 * Player row keyed by name with a persisted season count, plus two transient fields used for
 * rankings: compareValue holds a number, and format turns it into the string that toString
 * returns. printData does not use those fields. It renders a career table from Season rows: each
 * season's fill adds one averages line and one totals line, and the totals Season supplies the
 * final bold line. format must run before toString, which otherwise returns null.
 */
package elmetix.domain;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Table(name="player")
public class Player
{
	private String name;
	@Transient
	private double compareValue;
	@Transient
	private String printable;
	private int seasons = 0;
	
	public Player(){}
	
	public void setSeasons(int seasons)
	{
		this.seasons = seasons;
	}
	
	@Column(nullable=false)
	public int getSeasons()
	{
		return seasons;
	}
	
	@Id
	@Column(length=9,unique=true,nullable=false)
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	public void setCompareValue(double compareValue)
	{
		this.compareValue = compareValue;
	}
	public void incrementSeasons() { seasons++; }
	
	public Player(String name, int seasons) 
	{
		this.name = name;
		this.seasons = seasons;
	}
	
	/**
	 * Rows whose team is composite or Totals are skipped. That makes count the number of remaining
	 * seasons, and index count in each vector holds the totals line. Each fill call pads that
	 * season's year and team fields in place.
	 */
	public String printData(Season totals, List<Season> seasonList)
	{
		StringBuilder contents = new StringBuilder();
		Iterator<Season> seasonsItr = seasonList.iterator();
		Season season = null;
		Vector<String> averages = new Vector<String>();
		Vector<String> raw = new Vector<String>();
		int count = 0;
		while(seasonsItr.hasNext())
		{
			season = seasonsItr.next();
			if(season.getTeam().equals("composite") || season.getTeam().equals("Totals"))
				continue;
			season.fill(averages, raw);
			count++;
		}
		totals.fill(averages, raw);
		
		contents.append("CAREER AVERAGES                                                                                 REBOUNDS\n");
		contents.append("YR TM         GP  GS   MIN   FGM   FGA  FG%  3PM  3PA  3P%  FTM  FTA  FT%  STL  BLK   TO   PF  OFF   TOT   AST   PTS\n");
		
		for(int i=0;i<count;i++)
			contents.append(averages.get(i) + "\n");
		contents.append("<b>");
		contents.append(averages.get(count) + "\n");
		contents.append("</b>\n");
		contents.append("CAREER TOTALS                                                                                   REBOUNDS\n");
		contents.append("YR TM         GP  GS   MIN   FGM   FGA  FG%  3PM  3PA  3P%  FTM  FTA  FT%  STL  BLK   TO   PF  OFF   TOT   AST   PTS\n");
		for(int i=0;i<count;i++)
			contents.append(raw.get(i) + "\n");
		contents.append("<b>");
		contents.append(raw.get(count) + "\n");
		contents.append("</b>\n");
		return contents.toString();
	}
		
	public void format(int decimals)
	{
		StringBuffer buf = new StringBuffer();
		// The cast truncates rather than rounds: 27.468 with decimals 2 gives 2746, then "27.46".
		int val = (int)(compareValue * Math.pow(10, decimals));
		buf.append(String.valueOf(val));
		// Pads short values with leading zeros so the decimal point can be inserted, e.g. 5 with
		// decimals 2 becomes "05" then ".05".
		while(buf.length() < decimals)
			buf.insert(0, "0");
		// With decimals 0 the integer string is kept as is, e.g. 31000 stays "31000".
		if(decimals > 0)
			buf.insert(buf.length() - decimals, "."); 
		printable = buf.toString();
	}
		
	@Override
	public String toString()
	{
		return printable;
	}
}
