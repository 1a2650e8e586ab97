/*
 * Handles one shape element: after the inherited processAttributes has read fill and stroke, it
 * builds the outline from the element's attributes in user units, maps it through the root
 * handler's view box transform, and passes the finished SvgShape to the enclosing shapes handler.
 * The element name given at construction decides which attributes are read; any name not listed is
 * read as a path.
 */
package de.obvara.cwt.image.svg;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Objects;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A shape element. Once its own fill and stroke are read it builds its outline and hands the
 * shape to the enclosing shapes handler.
 */
public class SvgShapeHandler extends SvgElementHandler {

	private final String element;

	public SvgShapeHandler(String element) {
		super();
		this.element = element;
	}

	/**
	 * A missing length is 0.
	 */
	private double getLength(Attributes attributes, String name)
			throws SAXException {
		String value = attributes.getValue(name);
		// Units are converted to px here; the view box is applied later to the whole outline.
		return value == null ? 0 : getRootHandler().toUserUnits(value);
	}

	/**
	 * The outline in user units.
	 */
	private Shape createOutline(Attributes attributes) throws SAXException {
		switch (element) {
		case "rect":
			// A missing rx takes ry and the other way round; Java limits the corners to the box.
			double rx = getLength(attributes, attributes.getValue("rx") == null ? "ry" : "rx");
			double ry = getLength(attributes, attributes.getValue("ry") == null ? "rx" : "ry");
			// Arc width and height are diameters, hence twice the radii; with neither rx nor ry
			// both are 0 and the corners stay square.
			return new RoundRectangle2D.Double(getLength(attributes, "x"),
					getLength(attributes, "y"), getLength(attributes, "width"),
					getLength(attributes, "height"), 2 * rx, 2 * ry);
		case "circle":
			double r = getLength(attributes, "r");
			// A circle at (50, 50) with r 10 has bounds 40, 40, 20, 20 before the view box.
			return new Ellipse2D.Double(getLength(attributes, "cx") - r,
					getLength(attributes, "cy") - r, 2 * r, 2 * r);
		case "ellipse":
			rx = getLength(attributes, "rx");
			ry = getLength(attributes, "ry");
			return new Ellipse2D.Double(getLength(attributes, "cx") - rx,
					getLength(attributes, "cy") - ry, 2 * rx, 2 * ry);
		case "line":
			return new Line2D.Double(getLength(attributes, "x1"),
					getLength(attributes, "y1"), getLength(attributes, "x2"),
					getLength(attributes, "y2"));
		case "polyline":
			// The points are the coordinates of a moveto followed by implicit linetos.
			return SvgPathParser.parse("M" + attributes.getValue("points"));
		case "polygon":
			return SvgPathParser.parse("M" + attributes.getValue("points") + "Z");
		default:
			// A missing d gives empty data and so an empty path.
			return SvgPathParser.parse(Objects.toString(attributes.getValue("d"), ""));
		}
	}

	@Override
	public SvgShapesHandler getParentElementHandler() {
		return (SvgShapesHandler) super.getParentElementHandler();
	}

	@Override
	public void processAttributes(Attributes attributes) throws SAXException {
		super.processAttributes(attributes);
		Shape outline = getRootHandler().getTransform().createTransformedShape(
				createOutline(attributes));
		getParentElementHandler().addShape(new SvgShape(getFillColor(),
				getStrokeColor(), getStroke(), outline));
	}

}
