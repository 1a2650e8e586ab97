// Stand-in for the tools library's SAX element handler: handles one element of a document.
package de.obvara.tools.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface ISAXElementHandler {

	public void characters(char[] ch, int start, int length) throws SAXException;

	/**
	 * Called at the element's end tag, after all its content.
	 */
	public void endElement() throws SAXException;

	public ISAXElementHandler getParent();

	/**
	 * Called once the parent is set, before any content of the element.
	 */
	public void processAttributes(Attributes attributes) throws SAXException;

	public void setParent(ISAXElementHandler parent);

	/**
	 * @return the handler for the child element that starts here.
	 */
	public ISAXElementHandler startElement(String namespaceURI, String localName,
			String qualifiedName, Attributes attributes) throws SAXException;
}
