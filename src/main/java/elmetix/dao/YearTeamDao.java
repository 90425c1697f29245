/*
 * Declares lookup by original, year and team, full listing, insert and delete for YearTeam
 * records; no update operation is declared.
 */
package elmetix.dao;

import java.util.List;

import elmetix.domain.YearTeam;

public interface YearTeamDao {

	YearTeam get(String original, String year, String team) throws org.springframework.dao.DataAccessException;

	List<YearTeam> getAll() throws org.springframework.dao.DataAccessException;

	void save(YearTeam yearTeam) throws org.springframework.dao.DataAccessException;

	void delete(YearTeam yearTeam) throws org.springframework.dao.DataAccessException;
}
