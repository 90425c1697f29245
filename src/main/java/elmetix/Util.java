/*
 * Holds a static null-or-empty string test, and the private constructor blocks instances.
 */
package elmetix;

/**
 * Small helpers shared by the web controllers.
 */
public class Util {

	private Util() {
		
	}

	/**
	 * @return true when the string is null or has no characters
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
