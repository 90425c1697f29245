/*
 * Implements SeasonDao with Hibernate, reading and writing Season records by name, year and team.
 * Lookups run in read-only transactions from the class annotation, and save, update and delete are
 * writable, all storing through saveOrUpdate. getAllByQuery combines a caller's where clause with
 * a result limit and then filters the list with processForComposite, which calls getSameYear once
 * for each non-composite season.
 */
package elmetix.dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.springframework.transaction.annotation.Transactional;

import elmetix.domain.Season;

@Transactional(readOnly = true)
public class HibernateSeasonDao extends AbstractHibernateDao implements SeasonDao {

	@Override
	@Transactional(readOnly = false)
	public void delete(Season season) throws org.springframework.dao.DataAccessException {
		super.delete(season);
	}

	@Override
	public Season get(String name, String year, String team) throws org.springframework.dao.DataAccessException {
		return (Season)super.findOne("from Season where name=? and year=? and team=?", 
				name, year, team);
	}

	@Override
	public List<Season> getAll() throws org.springframework.dao.DataAccessException {
		return (List<Season>)super.findAll("from Season");
	}

	@Override
	public List<Season> getAllByName(String name) throws org.springframework.dao.DataAccessException {
		List<Season>seasonList =  (List<Season>)super.findAll("from Season where name=?", name);
		
		// move seasons with two-digit year 96 or later to the front
		Iterator<Season>itr = seasonList.iterator();
		List<Season>preY2KList = new ArrayList<Season>();
        
		while(itr.hasNext()){
        	Season season = itr.next();
        	// Records with an empty year, such as career totals, are skipped because parseInt
        	// would fail on them. Years 02, 97 and an empty year, in that order, come out as 97,
        	// 02 and the empty year.
        	if(!season.getYear().equals("") && Integer.parseInt(season.getYear()) >= 96){
        		preY2KList.add(season);
        	}
        }
		
		seasonList.removeAll(preY2KList);
		seasonList.addAll(0, preY2KList);
		
		return seasonList;
	}
	
	// drops per-team seasons of players who have more than one season record in that year
	void processForComposite(List<Season>list){
		ListIterator<Season> itr = list.listIterator();
        
		while(itr.hasNext()){
        	Season season = itr.next();
        	if(!season.getTeam().equals("composite")){
        		List<Season>seasons = getSameYear(season.getName(), season.getYear());
        		if(seasons.size() > 1){
        			// Removing through the ListIterator keeps the iteration valid while the list
        			// shrinks.
        			itr.remove();
        		}
        	}
        }
	}

	@Override
	public List<Season> getAllByQuery(String whereClause, int maxResults, Object... params)
			throws org.springframework.dao.DataAccessException {
		// The where clause is appended directly to the HQL query; its values come as parameters.
		List<Season>list = (List<Season>)super.findAllByQuery("from Season " + whereClause, 
		                    maxResults, params);
		// The limit is applied before filtering, so fewer than maxResults seasons can come back.
		processForComposite(list);
		return list;
	}

	@Override
	public List<Season> getAllTotals() throws org.springframework.dao.DataAccessException {
		return  (List<Season>)super.findAll("from Season where team = 'totals'");
	}

	@Override
	public List<Season> getSameYear(String name, String year) throws org.springframework.dao.DataAccessException {
		return (List<Season>)super.findAll("from Season where name=? and year=?",name,year);
	}

	@Override
	@Transactional(readOnly = false)
	public void save(Season season) throws org.springframework.dao.DataAccessException {
		super.save(season);
	}

	@Override
	@Transactional(readOnly = false)
	public void update(Season season) throws org.springframework.dao.DataAccessException {
		super.save(season);
	}


}
