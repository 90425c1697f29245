/*
 * Subtype of Spring's unchecked DataAccessException, so DAO failures can be caught as this type or
 * as Spring's.
 */
package elmetix.dao;

/**
 * Thrown by the JDBC DAO classes when the database can't be reached or a statement fails.
 */
public class DataAccessException extends org.springframework.dao.DataAccessException {

	private static final long serialVersionUID = 1L;

	public DataAccessException(String msg) {
		super(msg);
	}

	/**
	 * Keeps the underlying failure as the cause, so its stack trace survives.
	 */
	public DataAccessException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
