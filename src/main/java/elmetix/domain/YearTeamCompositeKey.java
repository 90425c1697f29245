/*
 * Serializable value key made of the original name, year and team. equals and hashCode both cover
 * all three fields null-safely, so keys with the same values are interchangeable in hash
 * collections and as persistence identifiers.
 */
package elmetix.domain;

import java.io.Serializable;
import java.util.Objects;

/**
 * Identifier of a {@link YearTeam}: the original name in one year for one team.
 */
public class YearTeamCompositeKey implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String original;
	private String year;
	private String team;

	public String getOriginal()
	{
		return original;
	}

	public void setOriginal(String original)
	{
		this.original = original;
	}

	public String getYear()
	{
		return year;
	}

	public void setYear(String year)
	{
		this.year = year;
	}

	public String getTeam()
	{
		return team;
	}

	public void setTeam(String team)
	{
		this.team = team;
	}

	@Override
	public boolean equals(Object obj)
	{
		// instanceof also rejects null, so equals(null) is false rather than throwing.
		if(!(obj instanceof YearTeamCompositeKey))
			return false;
		YearTeamCompositeKey candidate = (YearTeamCompositeKey)obj;
		return Objects.equals(original, candidate.original) && Objects.equals(year, candidate.year) && Objects.equals(team, candidate.team);
	}

	@Override
	public int hashCode()
	{
		// Hashes exactly the fields equals compares, keeping equal keys' hashes equal.
		return Objects.hash(original, year, team);
	}
}
