// Stand-in for the tools library's message helpers.
package de.obvara.tools.message;

import java.util.Locale;
import java.util.ResourceBundle;

public class MessageTools {

	/**
	 * The properties bundle named after clazz, e.g. a/b/PACKAGE.properties for a.b.PACKAGE.
	 */
	public static IMessageBundle getMessageBundle(Class<?> clazz) {
		return ResourceBundle.getBundle(clazz.getName(), Locale.ROOT,
				clazz.getClassLoader())::getString;
	}
}
