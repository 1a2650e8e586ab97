/*
 * Drawing surface handed to drawGraphics implementations: colours and stroke are state set first
 * and picked up by the following draw, fill and string calls. getTransform and setTransform let a
 * caller save and restore the transform; ImageTest expects images to restore it even when drawing
 * fails.
 */
package de.obvara.cwt.environment;

import de.obvara.cwt.image.IImage;

import java.awt.Color;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * The drawing surface a caller hands to drawGraphics. Fills take the background color; lines,
 * outlines and text take the foreground color.
 */
public interface IGraphicsContext {

	public void draw(Shape shape);

	public void drawImage(IImage image, int x, int y);

	public void drawString(String text, float x, float y);

	public void fill(Shape shape);

	/**
	 * Fills the shape, then draws its outline.
	 */
	public void fillDraw(Shape shape);

	public AffineTransform getTransform();

	public void setBackgroundColor(Color color);

	public void setForegroundColor(Color color);

	public void setStroke(Stroke stroke);

	public void setTransform(AffineTransform transform);

	/**
	 * Applies transform on top of the current transform.
	 */
	public void transform(AffineTransform transform);
}
