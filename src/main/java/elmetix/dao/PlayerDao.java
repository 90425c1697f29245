/*
 * Declares lookup by name, listing, insert, update and delete for players, each naming Spring's
 * DataAccessException as its failure type.
 */
package elmetix.dao;

import java.util.List;

import elmetix.domain.Player;

public interface PlayerDao {

	Player getByName(String name) throws org.springframework.dao.DataAccessException;

	List<Player> getAll() throws org.springframework.dao.DataAccessException;

	void save(Player player) throws org.springframework.dao.DataAccessException;
	
	void update(Player player) throws org.springframework.dao.DataAccessException;

	void delete(Player player) throws org.springframework.dao.DataAccessException;
}
