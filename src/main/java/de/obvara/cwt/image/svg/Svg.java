/*
 * Holds a parsed SVG as its shapes plus a width and height, and builds one from a locator's stream
 * using a namespace-aware SAX parser.
 */
package de.obvara.cwt.image.svg;

import de.obvara.tools.locator.ILocator;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class Svg {

	static public Svg createFromLocator(ILocator locator) throws IOException {
		// Namespace awareness lets the handlers match elements by their local name.
		SAXParserFactory factory = SAXParserFactory.newDefaultNSInstance();
		try (InputStream inputStream = locator.getInputStream()) {
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// A parser that rejects any of these features throws here, which surfaces as an
			// IOException like the other parse errors; the stream is closed either way.
			SAXParser parser = factory.newSAXParser();
			SvgHandler handler = new SvgHandler();
			parser.parse(inputStream, handler);
			return handler.getDocumentHandler().getSvg();
		} catch (ParserConfigurationException | SAXException ex) {
			throw new IOException(ex);
		}
	}

	private double height;
	private SvgShapes shapes;
	private double width;

	public Svg(SvgShapes shapes, double width, double height) {
		super();
		this.shapes = shapes;
		this.width = width;
		this.height = height;
	}

	public double getHeight() {
		return height;
	}

	public SvgShapes getShapes() {
		return shapes;
	}

	public double getWidth() {
		return width;
	}

}
