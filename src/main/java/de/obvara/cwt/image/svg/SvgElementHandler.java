/*
 * Base for SVG element handlers. It reads the fill, stroke and stroke-style attributes of one
 * element and returns the effective values, falling back along the parent handler chain when the
 * element left them unset. Colors come from the converter registry. A stroke is built as a
 * BasicStroke whose missing parts are taken from the nearest ancestor stroke or from fixed
 * defaults. Lengths are normalized by the root handler.
 */
package de.obvara.cwt.image.svg;

import de.obvara.tools.converter.ConversionException;
import de.obvara.tools.converter.ConverterRegistry;
import de.obvara.tools.sax.SAXAbstractElementHandler;
import de.obvara.tools.string.StringTools;

import java.awt.BasicStroke;
import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SvgElementHandler extends SAXAbstractElementHandler {

	private static final String STROKE_LINEJOIN_BEVEL = "bevel";
	private static final String STROKE_LINEJOIN_MITER = "miter";
	private static final String STROKE_LINEJOIN_ROUND = "round";
	private static final String STROKE_LINECAP_SQUARE = "square";
	private static final String STROKE_LINECAP_ROUND = "round";
	private static final String STROKE_LINECAP_BUTT = "butt";
	private static final String ATTR_STROKE_LINECAP = "stroke-linecap";
	private static final String ATTR_STROKE_LINEJOIN = "stroke-linejoin";
	private static final String ATTR_STROKE_MITERLIMIT = "stroke-miterlimit";
	private static final String ATTR_STROKE = "stroke";
	private static final String ATTR_FILL = "fill";
	private static final String ATTR_STROKE_WIDTH = "stroke-width";

	/**
	 * These fields hold only this element's own attribute values; the getters add inheritance.
	 */
	private Color fillColor;
	private Color strokeColor;
	private BasicStroke stroke;
	// Set by "none", which gives a null color that is not inherited.
	private boolean fillNone;
	/**
	 * Same role as fillNone, for the stroke color.
	 */
	private boolean strokeNone;

	public SvgElementHandler() {
		super();
	}

	@Override
	public void characters(char[] buf, int offset, int len) throws SAXException {
	}

	/**
	 * Null when neither this element nor any ancestor set a fill, or the nearest one set none.
	 */
	public Color getFillColor() {
		if (fillColor == null && !fillNone && getParentElementHandler() != null) {
			return getParentElementHandler().getFillColor();
		}
		return fillColor;
	}

	public SvgElementHandler getParentElementHandler() {
		// The parent must itself be an SvgElementHandler or null, otherwise the cast fails.
		return (SvgElementHandler) super.getParent();
	}

	public SvgRootHandler getRootHandler() {
		// Each level delegates upward, so the answer comes from the nearest ancestor that
		// overrides this method.
		return getParentElementHandler().getRootHandler();
	}

	public BasicStroke getStroke() {
		// Strokes have no none marker, so an unset stroke is always taken from the nearest
		// ancestor that has one.
		if (stroke == null && getParentElementHandler() != null) {
			return getParentElementHandler().getStroke();
		}
		return stroke;
	}

	public Color getStrokeColor() {
		if (strokeColor == null && !strokeNone && getParentElementHandler() != null) {
			return getParentElementHandler().getStrokeColor();
		}
		return strokeColor;
	}

	public void processAttributes(Attributes attributes)
			throws SAXException {
		try {
			String rawValue = attributes.getValue(ATTR_FILL);
			if (!StringTools.isEmpty(rawValue)) {
				// A conversion that yields null marks the color as explicitly none, which stops
				// inheritance; conversion errors abort parsing as a SAXException.
				fillColor = (Color) ConverterRegistry.get().convert(rawValue,
						Color.class);
				fillNone = fillColor == null;
			}
			rawValue = attributes.getValue(ATTR_STROKE);
			if (!StringTools.isEmpty(rawValue)) {
				strokeColor = (Color) ConverterRegistry.get().convert(rawValue,
						Color.class);
				strokeNone = strokeColor == null;
			}
		} catch (ConversionException ex) {
			throw new SAXException(ex);
		}
		String lineWidthString = attributes.getValue(ATTR_STROKE_WIDTH);
		String lineCapString = attributes.getValue(ATTR_STROKE_LINECAP);
		String lineJoinString = attributes.getValue(ATTR_STROKE_LINEJOIN);
		String lineMiterlimitString = attributes
				.getValue(ATTR_STROKE_MITERLIMIT);
		// With no stroke attribute at all, stroke stays null and getStroke inherits the parent's
		// stroke unchanged.
		if (StringTools.isEmpty(lineWidthString)
				&& StringTools.isEmpty(lineCapString)
				&& StringTools.isEmpty(lineJoinString)
				&& StringTools.isEmpty(lineMiterlimitString)) {
			return;
		}
		float strokeWidth;
		if (StringTools.isEmpty(lineWidthString)) {
			// Each missing part is copied from the parent's effective stroke, which may come from
			// a further ancestor; without one, the width defaults to one normalized unit.
			if (getParentElementHandler() != null
					&& getParentElementHandler().getStroke() != null) {
				strokeWidth = getParentElementHandler().getStroke()
						.getLineWidth();
			} else {
				strokeWidth = (float) getRootHandler()
						.toNormalizedHorizontal("1");
			}
		} else {
			strokeWidth = (float) getRootHandler().toNormalizedHorizontal(
					lineWidthString);
		}
		int endCap;
		// Unrecognized values are treated like missing ones.
		if (STROKE_LINECAP_BUTT.equals(lineCapString)) {
			endCap = BasicStroke.CAP_BUTT;
		} else if (STROKE_LINECAP_ROUND.equals(lineCapString)) {
			endCap = BasicStroke.CAP_ROUND;
		} else if (STROKE_LINECAP_SQUARE.equals(lineCapString)) {
			endCap = BasicStroke.CAP_SQUARE;
		} else {
			if (getParentElementHandler() != null
					&& getParentElementHandler().getStroke() != null) {
				endCap = getParentElementHandler().getStroke().getEndCap();
			} else {
				endCap = BasicStroke.CAP_BUTT;
			}
		}
		int lineJoin;
		if (STROKE_LINEJOIN_MITER.equals(lineJoinString)) {
			lineJoin = BasicStroke.JOIN_MITER;
		} else if (STROKE_LINEJOIN_ROUND.equals(lineJoinString)) {
			lineJoin = BasicStroke.JOIN_ROUND;
		} else if (STROKE_LINEJOIN_BEVEL.equals(lineJoinString)) {
			lineJoin = BasicStroke.JOIN_BEVEL;
		} else {
			if (getParentElementHandler() != null
					&& getParentElementHandler().getStroke() != null) {
				lineJoin = getParentElementHandler().getStroke().getLineJoin();
			} else {
				lineJoin = BasicStroke.JOIN_MITER;
			}
		}
		float miterLimit;
		if (StringTools.isEmpty(lineMiterlimitString)) {
			if (getParentElementHandler() != null
					&& getParentElementHandler().getStroke() != null) {
				miterLimit = getParentElementHandler().getStroke()
						.getMiterLimit();
			} else {
				// The limit defaults to four, scaled by the width and clamped to at least 1: if
				// the width is 2 and "4" normalizes to 4, the limit is 8, while a width of 0.1
				// gives 0.4, which is raised to 1.
				miterLimit = Math.max(1f, strokeWidth
						* (float) getRootHandler().toNormalizedHorizontal("4"));
			}
		} else {
			miterLimit = Math.max(
					1f,
					strokeWidth
							* (float) getRootHandler().toNormalizedHorizontal(
									lineMiterlimitString));
		}
		// Reached only when at least one stroke attribute was present, so the element then owns a
		// complete stroke instead of inheriting one.
		stroke = new BasicStroke(strokeWidth, endCap, lineJoin, miterLimit);
	}

}
