/*
 * Handles the document level: the only accepted root is an element with local name svg, which is
 * handed to a new SvgRootHandler; any other root fails the parse.
 */
package de.obvara.cwt.image.svg;

import de.obvara.tools.sax.ISAXElementHandler;
import de.obvara.tools.sax.SAXAbstractElementHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SvgDocumentHandler extends SAXAbstractElementHandler {

	private static final String ELEMENT_SVG = "svg";

	private Svg svg;

	public SvgDocumentHandler() {
		super();
	}

	/**
	 * Text outside the root element is ignored.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// ignore
	}

	/**
	 * Null until setSvg has been called.
	 */
	public Svg getSvg() {
		return svg;
	}

	public void setSvg(Svg svg) {
		this.svg = svg;
	}

	@Override
	public ISAXElementHandler startElement(String namespaceURI, String localName, String qualifiedName,
			Attributes attributes) throws SAXException {
		if (localName.equals(ELEMENT_SVG)) {
			return new SvgRootHandler();
		} else {
			throw new SAXException("unexpected root element");
		}
	}

}
