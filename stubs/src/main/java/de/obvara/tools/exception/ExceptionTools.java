// Stand-in for the tools library's exception helpers.
package de.obvara.tools.exception;

public class ExceptionTools {

	/**
	 * The message of t, or the simple name of its class where it has none.
	 */
	public static String getMessageShort(Throwable t) {
		String message = t.getMessage();
		return message == null ? t.getClass().getSimpleName() : message;
	}
}
