/*
 * Holds this package's message bundle, looked up through this class.
 */
package de.obvara.cwt.image;

import de.obvara.tools.message.IMessageBundle;
import de.obvara.tools.message.MessageTools;

final class PACKAGE {
	static public final IMessageBundle Msg = MessageTools
			.getMessageBundle(PACKAGE.class);

	private PACKAGE() {
	}
}
