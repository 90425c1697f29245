/*
 * Serializable value key made of player name, year and team. Equality and hashing use all three
 * fields, each compared null-safely, so two keys built from the same values match in hash
 * collections and as persistence identifiers.
 */
package elmetix.domain;

import java.io.Serializable;
import java.util.Objects;

/**
 * Identifier of a {@link Season}: one player's season for one team.
 */
public class SeasonCompositeKey implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String year;
	private String team;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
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
		// instanceof also rejects null, so equals(null) is false; subclass instances are accepted.
		if(!(obj instanceof SeasonCompositeKey))
			return false;
		SeasonCompositeKey candidate = (SeasonCompositeKey)obj;
		return Objects.equals(name, candidate.name) && Objects.equals(year, candidate.year) && Objects.equals(team, candidate.team);
	}

	@Override
	public int hashCode()
	{
		// Uses the same three fields as equals, so equal keys always hash alike.
		return Objects.hash(name, year, team);
	}
}
