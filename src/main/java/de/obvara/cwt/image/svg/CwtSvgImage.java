/*
 * Renders a parsed Svg by drawing each of its shapes directly on the graphics context, choosing
 * outline, fill or both for each shape from its colors. Width and height round the Svg's
 * fractional size up to whole units, so 10.2 becomes 11.
 */
package de.obvara.cwt.image.svg;

import de.obvara.cwt.environment.IGraphicsContext;
import de.obvara.cwt.image.CommonImage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class CwtSvgImage extends CommonImage<ISvgImage, Svg> implements ISvgImage {

	public CwtSvgImage(Svg svg) {
		super(svg, ISvgImage.class);
	}

	@Override
	public void drawGraphics(IGraphicsContext graphicsContext, float ofsX,
			float ofsY) {
		// True while a shape's own stroke is set on the context; a later shape without a stroke
		// then resets it to a 1-unit butt/miter stroke, while leading shapes without a stroke use
		// whatever stroke the context already had.
		boolean strokeActive = false;
		SvgShapes shapes = getBaseImage().getShapes();
		// Each shape is moved by the offsets.
		AffineTransform offset = AffineTransform.getTranslateInstance(ofsX, ofsY);
		for (SvgShape shape : shapes) {
			Shape effectiveShape = offset.createTransformedShape(shape.getEffectiveShape());
			Color fill = shape.getFillColor();
			Color stroke = shape.getStrokeColor();
			// A shape with neither a fill color nor a stroke color draws nothing.
			if (fill == null) {
				if (stroke != null) {
					graphicsContext.setForegroundColor(stroke);
					if (shape.getStroke() == null) {
						if (strokeActive) {
							graphicsContext.setStroke(new BasicStroke(1f,
									BasicStroke.CAP_BUTT,
									BasicStroke.JOIN_MITER, 4f));
							strokeActive = false;
						}
					} else {
						graphicsContext.setStroke(shape.getStroke());
						strokeActive = true;
					}
					graphicsContext.draw(effectiveShape);
				}
			} else {
				// The fill color is set as the context's background color and the stroke color as
				// its foreground color.
				graphicsContext.setBackgroundColor(fill);
				if (stroke == null) {
					graphicsContext.fill(effectiveShape);
				} else {
					graphicsContext.setForegroundColor(stroke);
					if (shape.getStroke() == null) {
						if (strokeActive) {
							graphicsContext.setStroke(new BasicStroke(1f,
									BasicStroke.CAP_BUTT,
									BasicStroke.JOIN_MITER, 4f));
							strokeActive = false;
						}
					} else {
						graphicsContext.setStroke(shape.getStroke());
						strokeActive = true;
					}
					graphicsContext.fillDraw(effectiveShape);
				}
			}
		}
	}

	@Override
	public int getHeight() {
		return (int) Math.ceil(getBaseImage().getHeight());
	}

	@Override
	public Svg getSvg() {
		return getBaseImage();
	}

	@Override
	public int getWidth() {
		return (int) Math.ceil(getBaseImage().getWidth());
	}

}
