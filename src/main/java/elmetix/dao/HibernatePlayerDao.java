/*
 * Implements PlayerDao with Hibernate. Lookups run in read-only transactions from the class
 * annotation, while delete, save and update switch to writable ones.
 */
package elmetix.dao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import elmetix.domain.Player;

@Transactional(readOnly = true)
public class HibernatePlayerDao extends AbstractHibernateDao implements PlayerDao {

	@Override
	@Transactional(readOnly = false)
	public void delete(Player player) throws org.springframework.dao.DataAccessException {
		super.delete(player);
	} 

	@Override
	public List<Player> getAll() throws org.springframework.dao.DataAccessException {
		return  (List<Player>)super.findAll("from Player");
	}

	@Override
	public Player getByName(String name) throws org.springframework.dao.DataAccessException {
		// Returns the first player with this name, or null when none matches.
		return (Player)super.findOne("from Player where name=?", name);
	}
	
	@Override
	@Transactional(readOnly = false)
	public void save(Player player) throws org.springframework.dao.DataAccessException {
		super.save(player);
	}

	@Override
	@Transactional(readOnly = false)
	public void update(Player player) throws org.springframework.dao.DataAccessException {
		// Update goes through the same saveOrUpdate as save, so it also stores a player that was
		// never saved.
		super.save(player);
		
	}
}
