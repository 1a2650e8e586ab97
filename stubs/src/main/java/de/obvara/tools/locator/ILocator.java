// Stand-in for the tools library's locator: where a resource is read from.
package de.obvara.tools.locator;

import java.io.IOException;
import java.io.InputStream;

public interface ILocator {

	public InputStream getInputStream() throws IOException;
}
