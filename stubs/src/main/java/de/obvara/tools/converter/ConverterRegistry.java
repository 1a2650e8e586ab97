// Stand-in for the tools library's converter registry: converts SVG colour values only.
package de.obvara.tools.converter;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class ConverterRegistry {

	/**
	 * The sixteen basic colour keywords, each followed by its rrggbb value.
	 */
	private static final String[] KEYWORDS = ("black 000000 silver c0c0c0 gray 808080 white ffffff " //$NON-NLS-1$
			+ "maroon 800000 red ff0000 purple 800080 fuchsia ff00ff green 008000 lime 00ff00 " //$NON-NLS-1$
			+ "olive 808000 yellow ffff00 navy 000080 blue 0000ff teal 008080 aqua 00ffff").split(" "); //$NON-NLS-1$ //$NON-NLS-2$

	private static final ConverterRegistry INSTANCE = new ConverterRegistry();

	private final Map<String, String> colors = new HashMap<>();

	private ConverterRegistry() {
		for (int i = 0; i < KEYWORDS.length; i += 2) {
			colors.put(KEYWORDS[i], KEYWORDS[i + 1]);
		}
	}

	public static ConverterRegistry get() {
		return INSTANCE;
	}

	/**
	 * Converts a String to a java.awt.Color: #rgb, #rrggbb, a basic colour keyword, or none, which
	 * gives null.
	 */
	public Object convert(Object value, Class<?> type) throws ConversionException {
		if (type != Color.class || !(value instanceof String)) {
			throw new ConversionException("no converter to " + type.getName()); //$NON-NLS-1$
		}
		String text = ((String) value).trim();
		if (text.equals("none")) { //$NON-NLS-1$
			return null;
		}
		if (text.matches("#\\p{XDigit}{3}")) { //$NON-NLS-1$
			text = text.replaceAll("(\\p{XDigit})", "$1$1"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		String hex = text.matches("#\\p{XDigit}{6}") ? text.substring(1) : colors.get(text); //$NON-NLS-1$
		if (hex == null) {
			throw new ConversionException("unknown colour: " + value); //$NON-NLS-1$
		}
		return new Color(Integer.parseInt(hex, 16));
	}
}
