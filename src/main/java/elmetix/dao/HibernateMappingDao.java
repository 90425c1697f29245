/*
 * Implements MappingDao with Hibernate: lookups by custom or original name return the first
 * matching Mapping or null. save and delete run in writable transactions, while the class-level
 * setting makes the lookups read-only.
 */
package elmetix.dao;

import org.springframework.transaction.annotation.Transactional;

import elmetix.domain.Mapping;

@Transactional(readOnly = true)
public class HibernateMappingDao extends AbstractHibernateDao implements MappingDao {
	
	@Override
	@Transactional(readOnly = false)
	public void delete(Mapping mapping) throws org.springframework.dao.DataAccessException {
		super.delete(mapping);
	} 
	
	@Override
	public Mapping getByCustom(String custom) throws org.springframework.dao.DataAccessException {
		return (Mapping) super.findOne("from Mapping where custom=?", custom);
	}
	
	@Override
	public Mapping getByOriginal(String original) throws org.springframework.dao.DataAccessException {
		return (Mapping) super.findOne("from Mapping where original=?", original);
	}
	
	/**
	 * Creates or updates the mapping.
	 */
	@Override
	@Transactional(readOnly = false)
	public void save(Mapping mapping) throws org.springframework.dao.DataAccessException {
		// saveOrUpdate both inserts a new mapping and stores changes to an existing one.
		super.save(mapping);
	}
}
