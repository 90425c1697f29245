package elmetix.apps;

import org.springframework.dao.DataAccessException;

import elmetix.dao.DaoRepository;

/**
 * A repository for accessing the DAO classes.
 * <br>A singleton instance of DaoRepository will be lazily instantiated
 * from the class name held in daoRepositoryClassName.
 * Also, AbstractDaoAccessor has a convenience method -- getDaoRepository() -- for accessing 
 * the singleton instance from subclasses.
 */
public abstract class AbstractDaoAccessor {

	/** Lazily instantiated singleton of type DaoRepository **/
	protected static DaoRepository daoRepository = null;

	/**
	 * Fully qualified name loaded reflectively on first access; whatever class it names must
	 * extend DaoRepository and have a public no-arg constructor.
	 */
	protected static String daoRepositoryClassName = "elmetix.dao.DaoRepository";
	/**
	 * Convenience method for accessing the singleton instance of DaoRepository.
	 * <p>The singleton instance is lazily instantiated from 
	 * the class name held in daoRepositoryClassName.
	 * <p>A DaoRepository must have a no-arg constructor for successful lazy instantiation.
	 * @return the singleton correctly cast to elmetix.dao.DaoRepository or a
	 * subclass that provides additional methods
	 * @throws DataAccessException
	 */
	protected static final DaoRepository getDaoRepository() throws DataAccessException {
		// The check and the assignment share one lock so concurrent first callers create exactly
		// one repository.
		synchronized (AbstractDaoAccessor.class) {
			if (daoRepository == null) {
				try {
					Class<?> daoRepositoryClass = Class.forName(daoRepositoryClassName);
					daoRepository = (DaoRepository) daoRepositoryClass.newInstance();
				} catch (Exception e) {
					// Any reflection or cast failure surfaces unchecked, and daoRepository stays
					// null, so the next call retries the load.
					throw new RuntimeException("Failed to initialize dao repository from init parameter [daoClassName]=[" + daoRepositoryClassName + "]", e);
				}
			}
			return daoRepository;
		}
	}
}
