/*
 * Test double for IGraphicsContext: every call that draws or sets paint is appended to calls as
 * one string, so tests compare whole sequences against expected lists. The transform is tracked
 * but not recorded, and failDrawImage makes drawImage throw after it has been recorded.
 */
package de.obvara.cwt.image;

import de.obvara.cwt.environment.IGraphicsContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the calls made on it, a line each: lines by their end points, other shapes by their
 * bounds.
 */
public class RecordingGraphicsContext implements IGraphicsContext {

	public final List<String> calls = new ArrayList<>();

	/**
	 * Public so tests can preset it; setTransform and getTransform copy, so outside changes never
	 * alter it.
	 */
	public AffineTransform transform = new AffineTransform();

	public boolean failDrawImage;

	private static String describe(Shape shape) {
		// Lines keep their direction as start-end, so the two diagonals of an error image differ;
		// other shapes collapse to x, y, width, height.
		if (shape instanceof Line2D line) {
			return line.getX1() + "," + line.getY1() + "-" + line.getX2() + "," + line.getY2();
		}
		Rectangle2D bounds = shape.getBounds2D();
		return bounds.getX() + "," + bounds.getY() + "," + bounds.getWidth() + "," + bounds.getHeight();
	}

	private static String describe(Color color) {
		// Alpha is masked off, leaving six RGB hex digits.
		return String.format("#%06x", color.getRGB() & 0xffffff);
	}

	@Override
	public void draw(Shape shape) {
		calls.add("draw " + describe(shape));
	}

	@Override
	public void drawImage(IImage image, int x, int y) {
		calls.add("drawImage " + x + "," + y + " " + transform);
		if (failDrawImage) {
			throw new IllegalStateException("drawing failed");
		}
	}

	@Override
	public void drawString(String text, float x, float y) {
		calls.add("text " + text + " " + x + "," + y);
	}

	@Override
	public void fill(Shape shape) {
		calls.add("fill " + describe(shape));
	}

	@Override
	public void fillDraw(Shape shape) {
		calls.add("fillDraw " + describe(shape));
	}

	@Override
	public AffineTransform getTransform() {
		return new AffineTransform(transform);
	}

	@Override
	public void setBackgroundColor(Color color) {
		calls.add("background " + describe(color));
	}

	@Override
	public void setForegroundColor(Color color) {
		calls.add("foreground " + describe(color));
	}

	@Override
	public void setStroke(Stroke stroke) {
		// Only the width is recorded; a Stroke that is not a BasicStroke fails the cast.
		calls.add("stroke " + ((BasicStroke) stroke).getLineWidth());
	}

	@Override
	public void setTransform(AffineTransform transform) {
		this.transform = new AffineTransform(transform);
	}

	@Override
	public void transform(AffineTransform transform) {
		// Concatenates in place, so a later drawImage record shows the combined transform.
		this.transform.concatenate(transform);
	}
}
