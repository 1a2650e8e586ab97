// Stand-in for the tools library's attribute map.
package de.obvara.tools.attribute;

import java.util.HashMap;

public class AttributeMap extends HashMap<Object, Object> {

	private static final long serialVersionUID = 1L;
}
