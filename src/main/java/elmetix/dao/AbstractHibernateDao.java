package elmetix.dao;

import java.io.Serializable;
import java.util.List;

import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Base class for data access objects that use a Hibernate Session to access Sql persistence.
 */
public abstract class AbstractHibernateDao extends HibernateDaoSupport {
	
	/**
	 * @param dataObject the data access object to persist
	 * @throws org.springframework.dao.DataAccessException if the persist fails
	 */
	public void save(Object dataObject) throws org.springframework.dao.DataAccessException {
		// saveOrUpdate either inserts or updates, depending on whether the object is already
		// persistent.
		super.getHibernateTemplate().saveOrUpdate(dataObject);
	}

	/**
	 * @param dataObject the data access object to delete
	 * @throws org.springframework.dao.DataAccessException if the delete fails
	 */
	protected void delete(Object dataObject) throws org.springframework.dao.DataAccessException {
		super.getHibernateTemplate().delete(dataObject);
	}

	protected void deleteById(Class<?> clazz, Serializable id) throws org.springframework.dao.DataAccessException {
		// load may return a proxy and fails on delete when no row has that id.
		Object dataObject = super.getHibernateTemplate().load(clazz, id);
		super.getHibernateTemplate().delete(dataObject);
	}

	public Object getById(Class<?> clazz, Serializable id) throws org.springframework.dao.DataAccessException {
		// Unlike load, get returns null when no row has that id.
		return super.getHibernateTemplate().get(clazz, id);
	}

	/**
	 * @return all data access objects that match the hqlQuery, the results limited to maxResults
	 */
	protected List<?> findAllByQuery(String hqlQuery, int maxResults, Object ... params) throws org.springframework.dao.DataAccessException {
		// A template of its own, so the limit does not stay on the DAO's shared template.
		final HibernateTemplate template = createHibernateTemplate(super.getSessionFactory());
		template.setMaxResults(maxResults);
		return template.find(hqlQuery, params);
	}

	/**
	 * @return all data access objects that match the hqlQuery. 
	 * <p>For example, findAll("from Player where name=?", "someName")
	 */
	protected List<?> findAll(String hqlQuery, Object ... params) throws org.springframework.dao.DataAccessException {
		return super.getHibernateTemplate().find(hqlQuery, params);
	}
	
	/**
	 * @return the first data access object that matches the hqlQuery. 
	 * Null is returned when no matching data access object is found.
	 * <p>For example, findOne("from Player where name=?", "someName")
	 */
	protected Object findOne(String hqlQuery, Object ... params) throws org.springframework.dao.DataAccessException {
		final List<?> results = super.getHibernateTemplate().find(hqlQuery, params);
		// Only the first match is returned; further matches are ignored.
		if (results != null && !results.isEmpty()) {
			return results.get(0);
		} else {
			return null;
		}
	}
}
