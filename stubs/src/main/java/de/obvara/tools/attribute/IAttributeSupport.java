// Stand-in for the tools library's attribute support.
package de.obvara.tools.attribute;

public interface IAttributeSupport {

	public Object getAttribute(Object key);

	/**
	 * @return the value key had before, or null.
	 */
	public Object removeAttribute(Object key);

	/**
	 * @return the value key had before, or null.
	 */
	public Object setAttribute(Object key, Object value);
}
