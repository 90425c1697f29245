package elmetix.dao;

import elmetix.domain.Mapping;

/**
 * Data access operations for accessing {@link Mapping} objects.
 * <p>The fetch methods return at most one instance of Mapping, never more.
 * <p>There are no update methods.  To update a Mapping, perform a save on an modified instance.
 */
public interface MappingDao {

	/**
	 * @return the Mapping having the given original. Returns null if none exist.
	 * @throws org.springframework.dao.DataAccessException if the lookup failed
	 */
	public Mapping getByOriginal(String original) throws org.springframework.dao.DataAccessException;

	/**
	 * @return the Mapping having the given custom. Returns null if none exist.
	 * @throws org.springframework.dao.DataAccessException if the lookup failed
	 */
	public Mapping getByCustom(String custom) throws org.springframework.dao.DataAccessException;

	/**
	 * Persists the given Mapping.
	 * @param mapping the Mapping to persist
	 * @throws org.springframework.dao.DataAccessException if the save failed
	 */
	public void save(Mapping mapping) throws org.springframework.dao.DataAccessException;
	
	/**
	 * Deletes the given Mapping
	 * @param mapping the Mapping to delete
	 * @throws org.springframework.dao.DataAccessException if delete failed
	 */
	public void delete(Mapping mapping) throws org.springframework.dao.DataAccessException;
	
}
