// Stand-in for the tools library's SAX handler that hands each element to a handler of its own.
package de.obvara.tools.sax;

import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class SAXContextBasedHandler extends DefaultHandler {

	private ISAXElementHandler documentElement;

	/**
	 * The handlers of the open elements, the innermost first.
	 */
	private final Deque<ISAXElementHandler> handlers = new ArrayDeque<>();

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		handlers.peek().characters(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		handlers.pop().endElement();
	}

	public abstract ISAXElementHandler getDefaultDocumentElement();

	public ISAXElementHandler getDocumentElement() {
		return documentElement;
	}

	@Override
	public void startDocument() throws SAXException {
		documentElement = getDefaultDocumentElement();
		handlers.clear();
		handlers.push(documentElement);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		ISAXElementHandler parent = handlers.peek();
		ISAXElementHandler child = parent.startElement(uri, localName, qName, attributes);
		child.setParent(parent);
		child.processAttributes(attributes);
		handlers.push(child);
	}
}
