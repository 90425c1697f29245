/*
 * Declares season access keyed by player name, year and team, a name's per-team rows for one year,
 * and separate listings for 'totals' rows and all other rows.
 */
package elmetix.dao;

import java.util.List;

import elmetix.domain.Season;

public interface SeasonDao {

	Season get(String name, String year, String team) throws DataAccessException;

	List<Season> getSameYear(String name, String year) throws DataAccessException;
	
	List<Season> getAllByName(String name) throws DataAccessException;
	
	List<Season> getAll() throws DataAccessException;

	List<Season> getAllTotals() throws DataAccessException;

	/**
	 * @param params the values of the where clause's ? placeholders, in order
	 */
	List<Season> getAllByQuery(String whereClause, int maxResults, Object... params) throws DataAccessException;
	
	/**
	 * save inserts a new row, while update rewrites the stats of the row with the same name, year
	 * and team.
	 */
	void save(Season season) throws DataAccessException;
	
	void update(Season season) throws DataAccessException;

	void delete(Season season) throws DataAccessException;
}
