/*
 * Persists a custom string for an original value within a year and team, keyed by original, year
 * and team through YearTeamCompositeKey. The constructor uppercases original, custom and team but
 * keeps year as given. The setters uppercase custom, year and team but not original.
 */
package elmetix.domain;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@IdClass(YearTeamCompositeKey.class)
@Entity
@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Table(name="yearTeam")
public class YearTeam {

	String original;
	String custom;
	String year;
	String team;
	
	@Id
	@Column(length=9, nullable=false)
	public String getOriginal()
	{
		return original;
	}

	public void setOriginal(String original)
	{
		this.original = original;
	}

	@Column(length=9, nullable=false)
	public String getCustom()
	{
		return custom;
	}

	public void setCustom(String custom)
	{
		this.custom = custom.toUpperCase();
	}

	@Id
	@Column(length=4, nullable=false)
	public String getYear()
	{
		return year;
	}

	public void setYear(String year)
	{
		this.year = year.toUpperCase();
	}

	@Id
	@Column(length=4, nullable=false)
	public String getTeam() 
	{
		return team;
	}

	public void setTeam(String team) 
	{
		this.team = team.toUpperCase();
	}

	public YearTeam(String original, String custom, String year, String team)
	{
		this.original = original.toUpperCase();
		this.custom = custom.toUpperCase();
		this.year = year;
		this.team = team.toUpperCase();
	}
	
	public YearTeam() { }
	
	@Override
	public boolean equals(Object obj)
	{
		if(!(obj instanceof YearTeam))
			return false;
		YearTeam candidate = (YearTeam)obj;
		// equals and hashCode both use custom, year and team and ignore original. Two rows that
		// differ only in original therefore compare equal and collapse to one entry in a hash set.
		return candidate.getCustom().equals(custom) && candidate.getYear().equals(year) && candidate.getTeam().equals(team);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(custom, year, team);
	}
}
