/*
 * SAX handler whose document element is an SvgDocumentHandler; after parsing, getDocumentHandler
 * returns that handler so the caller can fetch the Svg.
 */
package de.obvara.cwt.image.svg;

import de.obvara.tools.sax.ISAXElementHandler;
import de.obvara.tools.sax.SAXContextBasedHandler;

public class SvgHandler extends SAXContextBasedHandler {

	public SvgHandler() {
		super();
	}

	@Override
	public ISAXElementHandler getDefaultDocumentElement() {
		return new SvgDocumentHandler();
	}

	public SvgDocumentHandler getDocumentHandler() {
		return (SvgDocumentHandler) super.getDocumentElement();
	}

}
