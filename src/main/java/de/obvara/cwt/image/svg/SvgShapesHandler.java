/*
 * Picks the handler for each child of an svg or group element: g gets a group handler, the seven
 * shape names a shape handler for that name, and anything else the inherited skipping behaviour.
 * Subclasses decide where addShape puts finished shapes.
 */
package de.obvara.cwt.image.svg;

import de.obvara.tools.sax.ISAXElementHandler;

import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An element holding shapes and groups. Any other child element is skipped with all its content.
 */
public abstract class SvgShapesHandler extends SvgElementHandler {

	private static final String ELEMENT_GROUP = "g";

	private static final Set<String> SHAPE_ELEMENTS = Set.of("rect", "circle",
			"ellipse", "line", "polyline", "polygon", "path");

	public SvgShapesHandler() {
		super();
	}

	public abstract void addShape(SvgShape shape);

	@Override
	public ISAXElementHandler startElement(String namespaceURI, String localName,
			String qualifiedName, Attributes attributes) throws SAXException {
		if (ELEMENT_GROUP.equals(localName)) {
			return new SvgGroupHandler();
		}
		if (SHAPE_ELEMENTS.contains(localName)) {
			return new SvgShapeHandler(localName);
		}
		return super.startElement(namespaceURI, localName, qualifiedName,
				attributes);
	}

}
