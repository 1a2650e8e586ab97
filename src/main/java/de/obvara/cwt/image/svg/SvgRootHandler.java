/*
 * Handles the outermost svg element: processAttributes fixes the image size and the user-unit
 * transform before any child is read. Shape handlers reach this object through getRootHandler for
 * length conversion and that transform, and hand every shape of the document into one SvgShapes
 * list. When the element ends, the list and size become an Svg passed to the parent document
 * handler.
 */
package de.obvara.cwt.image.svg;

import de.obvara.tools.string.StringTools;

import java.awt.geom.AffineTransform;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The svg element: reads the image's size and view box before its own fill and stroke, collects
 * the shapes of the document and at its end hands the Svg to its document handler.
 */
public class SvgRootHandler extends SvgShapesHandler {

	private static final String ATTR_WIDTH = "width";
	private static final String ATTR_HEIGHT = "height";
	private static final String ATTR_VIEW_BOX = "viewBox";

	/**
	 * A number as SVG writes it, e.g. 1, -2.5, .5 or 1e-3.
	 */
	static final Pattern NUMBER = Pattern
			.compile("[+-]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][+-]?\\d+)?");

	/**
	 * Group 1 is the number and group 2 the unit, empty when absent; the whole trimmed string must
	 * match, so 3furlongs fails.
	 */
	private static final Pattern LENGTH = Pattern.compile("(" + NUMBER
			+ ")(|px|pt|pc|mm|cm|in)");

	/**
	 * Pixels per unit, at 96 px to the inch.
	 */
	private static final Map<String, Double> UNITS = Map.of("", 1d, "px", 1d,
			"pt", 96 / 72d, "pc", 16d, "mm", 96 / 25.4, "cm", 96 / 2.54, "in", 96d);

	private final SvgShapes shapes = new SvgShapes();
	private double width;
	private double height;

	/**
	 * Maps user units onto the image's units.
	 */
	private final AffineTransform transform = new AffineTransform();

	public SvgRootHandler() {
		super();
	}

	@Override
	public void addShape(SvgShape shape) {
		shapes.add(shape);
	}

	@Override
	public void endElement() throws SAXException {
		((SvgDocumentHandler) getParent()).setSvg(new Svg(shapes, width,
				height));
	}

	/**
	 * Null: the parent of the root is the document handler, not an element handler.
	 */
	@Override
	public SvgElementHandler getParentElementHandler() {
		return null;
	}

	@Override
	public SvgRootHandler getRootHandler() {
		return this;
	}

	/**
	 * Returns the live transform, complete once this element's attributes are processed and so
	 * before any shape uses it.
	 */
	AffineTransform getTransform() {
		return transform;
	}

	/**
	 * The view box maps onto width by height, x and y scaled apart and its min-x and min-y moved
	 * to 0. Without one the user units are the image's; a missing width or height takes the view
	 * box's.
	 */
	@Override
	public void processAttributes(Attributes attributes) throws SAXException {
		String widthString = attributes.getValue(ATTR_WIDTH);
		String heightString = attributes.getValue(ATTR_HEIGHT);
		String viewBoxString = attributes.getValue(ATTR_VIEW_BOX);
		if (!StringTools.isEmpty(widthString)) {
			width = toUserUnits(widthString);
		}
		if (!StringTools.isEmpty(heightString)) {
			height = toUserUnits(heightString);
		}
		if (!StringTools.isEmpty(viewBoxString)) {
			// Separators may be spaces, commas or both, as in 10,0 201 96.
			String[] values = viewBoxString.trim().split("[\\s,]+");
			if (values.length != 4) {
				throw new SAXException("malformed viewBox: " + viewBoxString); //$NON-NLS-1$
			}
			double boxWidth = toUserUnits(values[2]);
			double boxHeight = toUserUnits(values[3]);
			if (StringTools.isEmpty(widthString)) {
				width = boxWidth;
			}
			if (StringTools.isEmpty(heightString)) {
				height = boxHeight;
			}
			// Points are shifted first, then scaled: with width 100.5 and view box 10,0 201 96, x
			// = 10 becomes (10 - 10) * 0.5 = 0.
			transform.scale(width / boxWidth, height / boxHeight);
			transform.translate(-toUserUnits(values[0]), -toUserUnits(values[1]));
		}
		super.processAttributes(attributes);
	}

	/**
	 * A length in the image's units along x.
	 */
	public double toNormalizedHorizontal(String length) throws SAXException {
		// Only the x scale applies: a length of 4 under an x scale of 0.5 gives 2, whatever the y
		// scale.
		return toUserUnits(length) * transform.getScaleX();
	}

	/**
	 * A number with an optional unit px, pt, pc, mm, cm or in, in px.
	 */
	double toUserUnits(String length) throws SAXException {
		Matcher matcher = LENGTH.matcher(length.trim());
		if (!matcher.matches()) {
			throw new SAXException("malformed length: " + length); //$NON-NLS-1$
		}
		// The unit picks a factor from UNITS, e.g. 1in gives 96 and 12pt gives 16.
		return Double.parseDouble(matcher.group(1))
				* UNITS.get(matcher.group(2));
	}

}
