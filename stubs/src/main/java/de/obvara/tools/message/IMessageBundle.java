// Stand-in for the tools library's message bundle.
package de.obvara.tools.message;

import java.text.MessageFormat;

public interface IMessageBundle {

	public String getString(String key);

	/**
	 * The message for key with its {0}, {1}, ... filled from args.
	 */
	default public String getString(String key, Object... args) {
		return MessageFormat.format(getString(key), args);
	}
}
