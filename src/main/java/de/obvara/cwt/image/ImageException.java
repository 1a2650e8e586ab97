/*
 * Unchecked, message-only failure; ImageTest expects it for conversions nothing supports.
 */
package de.obvara.cwt.image;

public class ImageException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ImageException(String message) {
		super(message);
	}
}
