/*
 * Immutable value passed from the SVG parse to drawing: an outline already in image coordinates
 * plus the paint to use. A null fill or stroke colour means that part is not painted, as SvgTest
 * shows for fill and stroke set to none.
 */
package de.obvara.cwt.image.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;

/**
 * One drawable shape with its effective fill, stroke color and stroke.
 */
public class SvgShape {

	private final Color fillColor;
	private final Color strokeColor;
	private final BasicStroke stroke;
	private final Shape effectiveShape;

	public SvgShape(Color fillColor, Color strokeColor, BasicStroke stroke,
			Shape effectiveShape) {
		super();
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
		this.stroke = stroke;
		this.effectiveShape = effectiveShape;
	}

	/**
	 * The outline in the image's own coordinates, with the view box already applied.
	 */
	public Shape getEffectiveShape() {
		return effectiveShape;
	}

	public Color getFillColor() {
		return fillColor;
	}

	/**
	 * Null when the shape draws with the 1 wide default stroke.
	 */
	public BasicStroke getStroke() {
		return stroke;
	}

	public Color getStrokeColor() {
		return strokeColor;
	}

}
