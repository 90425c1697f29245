/*
 * Implements YearTeamDao with Hibernate: it finds a name mapping by original name, year and team,
 * lists all mappings, and saves or deletes them. Lookups use read-only transactions and writes use
 * writable ones.
 */
package elmetix.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import elmetix.domain.YearTeam;

@Transactional(readOnly = true)
public class HibernateYearTeamDao extends AbstractHibernateDao implements YearTeamDao {
	
	@Override
	@Transactional(readOnly = false)
	public void delete(YearTeam yearTeam) throws org.springframework.dao.DataAccessException {
		super.delete(yearTeam);
	} 
	
	@Override
	public YearTeam get(String original, String year, String team) throws org.springframework.dao.DataAccessException {
		// Returns the first match, or null when no mapping exists for that combination.
		return (YearTeam) super.findOne("from YearTeam where original=? and year=? and team=?",
				                           original, year, team);
	}
	
	@Override
	public List<YearTeam> getAll() throws org.springframework.dao.DataAccessException {
		return (List<YearTeam>) super.findAll("from YearTeam");
	}
	
	@Override
	@Transactional(readOnly = false)
	public void save(YearTeam yearTeam) throws org.springframework.dao.DataAccessException {
		super.save(yearTeam);
	}
}
