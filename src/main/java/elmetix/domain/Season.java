/*
 * Season row with a composite key of name, year and team, holding counting stats for one season or
 * an accumulated total. A row is built from two text lines in order: parse fills name, gp, gs,
 * min, shooting counts and pts, then secondParse sets team, off, def, ast, pf, dq, stl, to and
 * blk. increment sums other rows into one. toString, customFill and fill render fixed-width lines.
 * processStat picks a ranking value by stat code and stores it through setCompareValue, and
 * Orderer sorts seasons by it in descending order.
 */
package elmetix.domain;

import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@IdClass(SeasonCompositeKey.class)
@Entity
@Table(name="season")
@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Season
{	
	@Id
	private String name;
	private String year;
	private String team;
	private int gp;
	private int gs;
	private int min;
	private int fgm;
	private int fga;
	private int tpm;
	private int tpa;
	private int ftm;
	private int fta;
	private int pts;
	private int off;
	private int def;
	private int ast;
	private int pf;
	private int dq;
	private int stl;
	private int to;
	private int blk;
	double compareValue;
	int formatValue;
	
	public Season(String name, String year, String team)
	{
		this.name = name;
		this.year = year;
		this.team = team;
	}
	
	public Season(String year)
	{
		this("", year, "");
	}
	
	public Season(){}

	/**
	 * The first 9 characters are the name, uppercased with spaces turned to underscores, so "John
	 * Doe " becomes "JOHN_DOE". From index 10 the columns split on whitespace, and indices 5, 8
	 * and 11 are not read. A line shorter than 10 characters, with fewer than 13 columns, or with
	 * a non-integer in a read column throws.
	 */
	public boolean parse(String line)
	{
		name = line.substring(0,9).trim().toUpperCase().replace(' ', '_');
		String[] vals = line.substring(10).trim().split("\\s+");
		gp = getInt(vals[0]);
		gs = getInt(vals[1]);
		// A gs above 99 rejects the line. By then gp and gs are already overwritten, and the later
		// counts keep their old values.
		if(gs > 99)
			return false;
		min = getInt(vals[2]);
		fgm = getInt(vals[3]);
		fga = getInt(vals[4]);
		tpm = getInt(vals[6]);
		tpa = getInt(vals[7]);
		ftm = getInt(vals[9]);
		fta = getInt(vals[10]);
		pts = getInt(vals[12]);
		return true;
	}

	/**
	 * Columns here start at index 9, one earlier than in parse, and index 2 is not read; at least
	 * 9 columns are needed.
	 */
	public void secondParse(String team, String line)
	{
		this.team = team;
		String[] vals = line.substring(9).trim().split("\\s+");
		off = getInt(vals[0]);
		def = getInt(vals[1]);
		ast = getInt(vals[3]);
		pf = getInt(vals[4]);
		dq = getInt(vals[5]);
		stl = getInt(vals[6]);
		to = getInt(vals[7]);
		blk = getInt(vals[8]);
	}
	
	int getInt(String chars)
	{
		return Integer.valueOf(chars.trim());
	}
	
	/**
	 * Adds every counting field but leaves name, year, team and the ranking value untouched, so an
	 * accumulator keeps its own key.
	 */
	public void increment(Season season)
	{
		gp += season.getGp();
		gs += season.getGs();
		min += season.getMin();
		fgm += season.getFgm();
		fga += season.getFga();
		tpm += season.getTpm();
		tpa += season.getTpa();
		ftm += season.getFtm();
		fta += season.getFta();
		pts += season.getPts();
		off += season.getOff();
		def += season.getDef();
		ast += season.getAst();
		pf += season.getPf();
		dq += season.getDq();
		stl += season.getStl();
		to += season.getTo();
		blk += season.getBlk();
	}
		
	@Override
	public String toString()
	{
		String fgpct = processPct(fgm, fga);
		String ftpct = processPct(ftm, fta);
		String tppct = processPct(tpm, tpa);
		// Per-game values reuse processPct with gp * 100 as the denominator, which cancels its
		// factor of 100. With pts 2000 and gp 80, 100 * 2000 / 8000 = 25 and (1000 * 2000 / 8000)
		// % 10 = 0, giving "25.0".
		String avg = processPct(pts,gp * 100);
		String rpg = processPct(off+def, gp * 100);
		String apg = processPct(ast, gp * 100);
		
		return year + " " + team + process(gp, 4) + process(gs, 4) + process(min, 6) + process(fgm, 6) + process(fga, 6) + " " + fgpct + process(tpm, 5) + process(tpa, 5) + " " + tppct + process(ftm, 5) + process(fta, 5) + " " + ftpct + process(blk, 5) + process(stl, 5) + process(to, 5) + process(pf, 5) + process(off, 5) + process(off + def, 6) + " " + rpg + process(ast, 6) + " " + apg + process(pts, 6) + " " + avg;
	}

	/**
	 * A positive divisor divides every count after gs and shows one decimal through processAvg;
	 * zero or a negative divisor prints raw counts. Percentages are never divided. Name, year and
	 * team are overwritten with their padded values, and padding never shortens, so a 4-character
	 * year stays 4 wide.
	 */
	public String customFill(double divisor)
	{
		String fgpct = processPct(fgm, fga);
		String ftpct = processPct(ftm, fta);
		String tppct = processPct(tpm, tpa);

		name = process(name, 9);
		year = process(year, 2);
		team = process(team, 9);
		String beginning = name + " " + year + " " + team + process(gp, 4) + process(gs, 4);
		String ending = null;
		// With divisor 82 and pts 2050: 2050 / 82 = 25.0, plus 0.05 is 25.05, which is cut to
		// "25.0" and right-aligned in 6 columns.
		if(divisor > 0)
			ending = processAvg(min/divisor, 6) + processAvg(fgm/divisor, 6) + processAvg(fga/divisor, 6) + " " + fgpct + processAvg(tpm/divisor, 5) + processAvg(tpa/divisor, 5) + " " + tppct + processAvg(ftm/divisor, 5) + processAvg(fta/divisor, 5) + " " + ftpct + processAvg(stl/divisor, 5) + processAvg(blk/divisor, 5) + processAvg(to/divisor, 5) + processAvg(pf/divisor, 5) + processAvg(off/divisor, 5) + processAvg((off+def)/divisor, 6) + processAvg(ast/divisor, 6) + processAvg(pts/divisor, 6);
		else
			ending = process(min, 6) + process(fgm, 6) + process(fga, 6) + " " + fgpct + process(tpm, 5) + process(tpa, 5) + " " + tppct + process(ftm, 5) + process(fta, 5) + " " + ftpct + process(stl, 5) + process(blk, 5) + process(to, 5) + process(pf, 5) + process(off, 5) + process(off+def, 6) + process(ast, 6) + process(pts, 6);
		return beginning + ending;
	}

	/**
	 * Adds one per-game line to averages and one raw line to raw, in the column order of the
	 * header in Player.printData, and pads year and team in place. With gp 0 the division gives
	 * NaN or Infinity, which processAvg renders as "N" or "I".
	 */
	public void fill(Vector<String> averages, Vector<String> raw)
	{
		String fgpct = processPct(fgm, fga);
		String ftpct = processPct(ftm, fta);
		String tppct = processPct(tpm, tpa);

		year = process(year, 2);
		team = process(team, 9);
		averages.add(year + " " + team + process(gp, 4) + process(gs, 4) + processAvg(min/(double)gp, 6) + processAvg(fgm/(double)gp, 6) + processAvg(fga/(double)gp, 6) + " " + fgpct + processAvg(tpm/(double)gp, 5) + processAvg(tpa/(double)gp, 5) + " " + tppct + processAvg(ftm/(double)gp, 5) + processAvg(fta/(double)gp, 5) + " " + ftpct + processAvg(stl/(double)gp, 5) + processAvg(blk/(double)gp, 5) + processAvg(to/(double)gp, 5) + processAvg(pf/(double)gp, 5) + processAvg(off/(double)gp, 5) + processAvg((off+def)/(double)gp, 6) + processAvg(ast/(double)gp, 6) + processAvg(pts/(double)gp, 6));
		raw.add(year + " " + team + process(gp, 4) + process(gs, 4) + process(min, 6) + process(fgm, 6) + process(fga, 6) + " " + fgpct + process(tpm, 5) + process(tpa, 5) + " " + tppct + process(ftm, 5) + process(fta, 5) + " " + ftpct + process(stl, 5) + process(blk, 5) + process(to, 5) + process(pf, 5) + process(off, 5) + process(off+def, 6) + process(ast, 6) + process(pts, 6));
	}

	/**
	 * Shows val1 as a percent of val2, with the integer part right-aligned in two characters and
	 * one truncated decimal. For 7 of 15, 46.66 gives "46." and 466 % 10 = 6, so the result is
	 * "46.6"; 1 of 20 gives " 5.0". Zero of zero gives " 0.0", because NaN casts to 0.
	 */
	String processPct(int val1, int val2)
	{
		// A full 100 is returned as "100." so it stays four characters wide like "46.6".
		if(val1 == val2 && val1 > 0)
			return "100.";
		StringBuffer buf = new StringBuffer(5);
		StringBuffer first = new StringBuffer(String.valueOf((int)(100.0 * val1/val2)));
		for(int i=0;i<2-first.length();i++)
			buf.append(" ");
		buf.append(first + ".");
		int second = (int)(1000.0 * val1/val2) % 10;
		return buf.append(String.valueOf(second)).toString();
	}

	/**
	 * Right-aligns by prefixing spaces up to length; a longer number is not cut and widens the
	 * line.
	 */
	String process(int val, int length)
	{
		StringBuffer buf = new StringBuffer(length);
		StringBuffer buf2 = new StringBuffer(String.valueOf(val));
		for(int i=0;i<length-buf2.length();i++)
			buf.append(" ");
		return buf.append(buf2).toString();
	}

	String process(String val, int length)
	{
		StringBuilder buf = new StringBuilder(val);
		for(int i=0;i<length - val.length();i++)
			buf.append(" ");
		return buf.toString();
	}
	
	/**
	 * Adding 0.05 and keeping one digit after the point rounds a non-negative value half up to one
	 * decimal: 3.46 becomes 3.51, then "3.5", and 3.44 becomes 3.49, then "3.4".
	 */
	String processAvg(double val, int length)
	{
		StringBuffer buf = new StringBuffer(length);
		//round this
		String full = String.valueOf(val + .05);
		StringBuffer buf2 = new StringBuffer(full.substring(0, full.indexOf('.')+2));
		for(int i=0;i<length - buf2.length();i++)
			buf.append(" ");
		return buf.append(buf2).toString();
	}

	/**
	 * Returns false to leave this season out of a ranking: a Totals row in a single-season list,
	 * zero games, no player, or a missed minimum. Any time other than single uses the career
	 * minimums. An unknown stat code returns true without touching compareValue.
	 */
	public boolean processStat(String time, String stat, Player player)
	{
		if(team.equals("Totals") && time.equals("single"))
			return false;
		
		if(gp == 0) //not played any games;
			return false;
		
		if(player == null)
			return false;
			
		//single-season and career entries use different minimums
		boolean single = time.equals("single");
		
		if(stat.equals("ppg"))
		{ 
			// A season is excluded only when both pts and gp are below their minimums: a single
			// season with pts 1200 and gp 75 passes on games and ranks as 16.00.
			if(pts < (single ? 1400 : 10000) && gp < (single ? 70 : 400))
				return false;
			setCompareValue((double)pts/gp, 2);
		}
		if(stat.equals("pts"))
			setCompareValue(pts, 0);
		if(stat.equals("rpg"))
		{ 
			if((off+def) < (single ? 800 : 5000) && gp < (single ? 70 : 400))
				return false;
			setCompareValue((double)(off+def)/gp, 2);
		}
		if(stat.equals("reb"))
			setCompareValue(off+def, 0);
		if(stat.equals("apg"))
		{
			if(ast < (single ? 400 : 2500) && gp < (single ? 70 : 400))
				return false;
			setCompareValue((double)ast/gp, 2);
		}
		if(stat.equals("ast"))
			setCompareValue(ast, 0);
		if(stat.equals("stl"))
			setCompareValue(stl, 0);
		if(stat.equals("blk"))
			setCompareValue(blk, 0);
		if(stat.equals("to"))
			setCompareValue(to, 0);
		// Percentage codes require only a minimum of makes and store the ratio times 100 with one
		// decimal, so fgm 500 of fga 1000 gives 50.0.
		if(stat.equals("fgp"))
		{
			if(fgm < (single ? 300 : 2000))
				return false;
			setCompareValue((double)fgm/fga * 100, 1);
		}	
		if(stat.equals("fga"))
			setCompareValue(fga, 0);
		if(stat.equals("fgm"))
			setCompareValue(fgm, 0);
		if(stat.equals("ftp"))
		{
			if(ftm < (single ? 125 : 1200))
				return false;
			setCompareValue((double)ftm/fta * 100, 1);
		}
		if(stat.equals("fta"))
			setCompareValue(fta, 0);
		if(stat.equals("ftm"))
			setCompareValue(ftm, 0);
		if(stat.equals("tpp"))
		{
			if(tpm < (single ? 55 : 250))
				return false;
			setCompareValue((double)tpm/tpa * 100, 1);
		}
		if(stat.equals("tpa"))
			setCompareValue(tpa, 0);
		if(stat.equals("tpm"))
			setCompareValue(tpm, 0);
		if(stat.equals("tsp"))
		{
			if(min < (single ? 1000 : 10000))
				return false;
			// With pts 2000, fga 1500 and fta 500: 2000 / (1500 + 220) * 50 = 58.1.
			setCompareValue(pts/(fga + .44*fta)*50, 1);
		}
		return true;
	}
	
	public void setCompareValue(double _compareValue, int _formatValue)
	{
		compareValue = _compareValue;
		formatValue = _formatValue;
	}
	
	@Transient
	public double getCompareValue()
	{
		return compareValue;
	}
	
	@Transient
	public int getFormatValue()
	{
		return formatValue;
	}

	@Column(length=9,nullable=false)
	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	@Id
	@Column(length=4,nullable=false)
	public String getYear() 
	{
		return year;
	}

	public void setYear(String year) 
	{
		this.year = year;
	}

	@Id
	@Column(length=9,nullable=false)
	public String getTeam() 
	{
		return team;
	}

	public void setTeam(String team) 
	{
		this.team = team;
	}

	@Column(precision=5, nullable=false)
	public int getGp() 
	{
		return gp;
	}

	public void setGp(int gp)
	{
		this.gp = gp;
	}

	@Column(precision=5, nullable=false)
	public int getGs() 
	{
		return gs;
	}

	public void setGs(int gs)
	{
		this.gs = gs;
	}

	@Column(name="mp",precision=8, nullable=false)
	public int getMin() 
	{
		return min;
	}

	public void setMin(int min)
	{
		this.min = min;
	}

	@Column(precision=5, nullable=false)
	public int getFgm() 
	{
		return fgm;
	}

	public void setFgm(int fgm)
	{
		this.fgm = fgm;
	}

	@Column(precision=5, nullable=false)
	public int getFga() 
	{
		return fga;
	}

	public void setFga(int fga)
	{
		this.fga = fga;
	}

	@Column(precision=5, nullable=false)
	public int getTpm() 
	{
		return tpm;
	}

	public void setTpm(int tpm)
	{
		this.tpm = tpm;
	}

	@Column(precision=5, nullable=false)
	public int getTpa() 
	{
		return tpa;
	}

	public void setTpa(int tpa)
	{
		this.tpa = tpa;
	}

	@Column(precision=5, nullable=false)
	public int getFtm() 
	{
		return ftm;
	}

	public void setFtm(int ftm)
	{
		this.ftm = ftm;
	}

	@Column(precision=5, nullable=false)
	public int getFta() 
	{
		return fta;
	}

	public void setFta(int fta)
	{
		this.fta = fta;
	}

	@Column(precision=8, nullable=false)
	public int getPts() 
	{
		return pts;
	}

	public void setPts(int pts)
	{
		this.pts = pts;
	}

	@Column(precision=5, nullable=false)
	public int getOff() 
	{
		return off;
	}

	public void setOff(int off)
	{
		this.off = off;
	}

	@Column(precision=5, nullable=false)
	public int getDef() 
	{
		return def;
	}

	public void setDef(int def)
	{
		this.def = def;
	}

	@Column(precision=5, nullable=false)
	public int getAst() 
	{
		return ast;
	}

	public void setAst(int ast)
	{
		this.ast = ast;
	}

	@Column(precision=5, nullable=false)
	public int getPf() 
	{
		return pf;
	}

	public void setPf(int pf)
	{
		this.pf = pf;
	}

	@Column(precision=5, nullable=false)
	public int getDq() 
	{
		return dq;
	}

	public void setDq(int dq)
	{
		this.dq = dq;
	}

	@Column(precision=5, nullable=false)
	public int getStl() 
	{
		return stl;
	}

	public void setStl(int stl)
	{
		this.stl = stl;
	}

	@Column(name="trn", precision=5, nullable=false)
	public int getTo() 
	{
		return to;
	}

	public void setTo(int to)
	{
		this.to = to;
	}

	@Column(precision=5, nullable=false)
	public int getBlk() 
	{
		return blk;
	}

	public void setBlk(int blk)
	{
		this.blk = blk;
	}
}
