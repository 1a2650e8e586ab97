// Stand-in for the tools library's provider registry: hands on to java.util.ServiceLoader.
package de.obvara.tools.provider;

import java.util.Iterator;
import java.util.ServiceLoader;

public class Providers {

	private static final Providers INSTANCE = new Providers();

	public static Providers get() {
		return INSTANCE;
	}

	/**
	 * The providers listed for type in META-INF/services, in the order found there.
	 */
	public <T> Iterator<T> lookupProviders(Class<T> type) {
		return ServiceLoader.load(type).iterator();
	}
}
