// Stand-in for the tools library's conversion failure.
package de.obvara.tools.converter;

public class ConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConversionException(String message) {
		super(message);
	}
}
