// Stand-in for the tools library's base element handler.
package de.obvara.tools.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * By default child elements are ignored with all their content, and attributes and the end tag
 * do nothing.
 */
public abstract class SAXAbstractElementHandler implements ISAXElementHandler {

	private ISAXElementHandler parent;

	@Override
	public void endElement() throws SAXException {
	}

	@Override
	public ISAXElementHandler getParent() {
		return parent;
	}

	@Override
	public void processAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public void setParent(ISAXElementHandler parent) {
		this.parent = parent;
	}

	@Override
	public ISAXElementHandler startElement(String namespaceURI, String localName,
			String qualifiedName, Attributes attributes) throws SAXException {
		return new SAXAbstractElementHandler() {
			@Override
			public void characters(char[] ch, int start, int length) {
			}
		};
	}
}
