/*
 * Narrower DataAccessException whose message names the clashing key while keeping the original
 * failure as its cause.
 */
package elmetix.dao;

/**
 * Thrown when a save or update hits a row whose key already exists.
 */
public class DuplicateIdException extends DataAccessException {

	private static final long serialVersionUID = 1L;

	public DuplicateIdException(String id, Throwable cause) {
		super("Duplicate id: " + id, cause);
	}
}
