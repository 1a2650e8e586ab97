/*
 * Placeholder for an image that could not be shown: draws both diagonals of its width-by-height
 * box in dark gray and, if the text is not empty, draws the text at the box's bottom-left corner.
 */
package de.obvara.cwt.image;

import de.obvara.cwt.common.IGraphics;
import de.obvara.cwt.environment.IGraphicsContext;
import de.obvara.tools.exception.ExceptionTools;
import de.obvara.tools.string.StringTools;

import java.awt.Color;
import java.awt.geom.Line2D;

public class ImageErrorGraphics implements IGraphics {

	private int width;

	private int height;

	private String text;

	public ImageErrorGraphics(int width, int height) {
		// The default and throwable texts come from the package message bundle; the throwable
		// variant fills in a short form of the exception message.
		this(width, height, PACKAGE.Msg.getString("ImageErrorGraphics.defaultText")); //$NON-NLS-1$
	}

	public ImageErrorGraphics(int width, int height, String text) {
		super();
		this.width = width;
		this.height = height;
		this.text = text;
	}

	public ImageErrorGraphics(int width, int height, Throwable t) {
		this(width, height, PACKAGE.Msg.getString(
				"ImageErrorGraphics.throwableText", //$NON-NLS-1$
				ExceptionTools.getMessageShort(t)));
	}

	@Override
	public void drawGraphics(IGraphicsContext graphicsContext, float ofsX,
			float ofsY) {
		// The foreground color stays set on the context after drawing.
		graphicsContext.setForegroundColor(Color.DARK_GRAY);
		graphicsContext.draw(new Line2D.Double(ofsX, ofsY, width + ofsX, height
				+ ofsY));
		graphicsContext.draw(new Line2D.Double(width + ofsX, ofsY, ofsX, height
				+ ofsY));
		if (!StringTools.isEmpty(text)) {
			graphicsContext.drawString(text, ofsX, height + ofsY);
		}
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

}
