/*
 * JUnit tests for SVG loading and drawing: load parses a document string through
 * Svg.createFromLocator, and helpers compare shape bounds or path segments. The tests cover view
 * box scaling with inherited paint, path syntax, arc placement, load failures, the calls
 * CwtSvgImage makes for each paint combination, and conversion to ISvgImage.
 */
package de.obvara.cwt.image.svg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obvara.cwt.image.RecordingGraphicsContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

class SvgTest {

	private static Svg load(String document) throws IOException {
		return Svg.createFromLocator(() -> new ByteArrayInputStream(
				document.getBytes(StandardCharsets.UTF_8)));
	}

	private static void assertBounds(double x, double y, double width, double height,
			SvgShape shape) {
		Rectangle2D bounds = shape.getEffectiveShape().getBounds2D();
		assertArrayEquals(new double[] { x, y, width, height }, new double[] { bounds.getX(),
				bounds.getY(), bounds.getWidth(), bounds.getHeight() }, 1e-9);
	}

	/**
	 * Walks both parsed paths in step, comparing segment type and coordinates, and fails if either
	 * has extra segments.
	 */
	private static void assertSamePath(String expected, String actual) throws SAXException {
		PathIterator expectedIterator = SvgPathParser.parse(expected).getPathIterator(null);
		PathIterator actualIterator = SvgPathParser.parse(actual).getPathIterator(null);
		double[] expectedCoordinates = new double[6];
		double[] actualCoordinates = new double[6];
		for (; !expectedIterator.isDone(); expectedIterator.next(), actualIterator.next()) {
			assertFalse(actualIterator.isDone(), actual);
			assertEquals(expectedIterator.currentSegment(expectedCoordinates),
					actualIterator.currentSegment(actualCoordinates), actual);
			assertArrayEquals(expectedCoordinates, actualCoordinates, 1e-9, actual);
		}
		assertTrue(actualIterator.isDone(), actual);
	}

	@Test
	void loadsScaledShapesWithInheritedPaint() throws IOException {
		// 100.5 by 1in against view box 10,0 201 96 gives scale 0.5 in x, 1 in y and a shift of
		// -10 in x; the title and the rect inside defs are skipped, leaving three shapes.
		Svg svg = load("<svg xmlns='http://www.w3.org/2000/svg' width='100.5' height='1in'"
				+ " viewBox='10,0 201 96'><title>skipped</title><defs><rect width='9' height='9'/></defs>"
				+ "<g fill='#f00' stroke='blue' stroke-width='4'><rect x='10' width='20' height='10'/>"
				+ "<circle cx='50' cy='50' r='10' fill='lime' stroke-width='2'/></g>"
				+ "<path d='M10 0C20 0 40 20 50 20A20 20 0 0 1 90 20' stroke='#000'/></svg>");
		List<SvgShape> shapes = svg.getShapes();
		assertEquals(3, shapes.size());
		// The rect 10, 0, 20, 10 maps to 0, 0, 10, 10, and the group's stroke width 4 is halved to
		// 2.
		assertBounds(0, 0, 10, 10, shapes.get(0));
		assertEquals(Color.RED, shapes.get(0).getFillColor());
		assertEquals(Color.BLUE, shapes.get(0).getStrokeColor());
		assertEquals(2f, shapes.get(0).getStroke().getLineWidth());
		// Circle bounds 40, 40, 20, 20 map to 15, 40, 10, 20; its own fill and stroke width
		// override the group's, and the stroke colour is inherited.
		assertBounds(15, 40, 10, 20, shapes.get(1));
		assertEquals(Color.GREEN.brighter(), shapes.get(1).getFillColor());
		assertEquals(Color.BLUE, shapes.get(1).getStrokeColor());
		assertEquals(1f, shapes.get(1).getStroke().getLineWidth());
		// The path spans x 10 to 90, so width 40 after mapping; its final arc is a semicircle from
		// (50, 20) to (90, 20) whose top reaches y 0.
		assertBounds(0, 0, 40, 20, shapes.get(2));
		assertNull(shapes.get(2).getFillColor());
		assertEquals(Color.BLACK, shapes.get(2).getStrokeColor());
		assertNull(shapes.get(2).getStroke());
		CwtSvgImage image = new CwtSvgImage(svg);
		// Expects 101 for a width of 100.5 and 96 for 1in.
		assertEquals(101, image.getWidth());
		assertEquals(96, image.getHeight());
		// none on the shape overrides paint inherited from the group.
		SvgShape unpainted = load("<svg><g fill='red' stroke='red'><rect width='1' height='1'"
				+ " fill='none' stroke='none'/></g></svg>").getShapes().get(0);
		assertNull(unpainted.getFillColor());
		assertNull(unpainted.getStrokeColor());
	}

	@Test
	void parsesPathSyntax() throws SAXException {
		assertSamePath("M1 1L3 1L3 3L1 3Z", "m1 1h2v2H1z");
		assertSamePath("M1 1L2 2L4 4", "m1 1 1 1 2 2");
		assertSamePath("M0 -1.5L0.5 0.5L10 0", "M0-1.5.5.5 1e1 0");
		assertSamePath("M1 1L5 1ZL2 2", "M1 1L5 1Zl1 1");
		assertSamePath("M0 0C0 10 10 10 10 0C10 -10 20 0 20 0", "M0 0C0 10 10 10 10 0S20 0 20 0");
		assertSamePath("M0 0C0 0 5 5 5 0", "M0 0S5 5 5 0");
		assertSamePath("M0 0Q5 10 10 0Q15 -10 20 0", "M0 0Q5 10 10 0t10 0");
		assertSamePath("M0 0A5 5 0 0 1 10 0", "M0 0a5 5 0 0110 0");
		// In turn: no initial moveto, number after Z, unknown command, missing coordinate, arc
		// flag 2.
		for (String invalid : new String[] { "L1 1", "M0 0Z1", "M0 0X1", "M0 0L1",
				"M0 0A5 5 0 2 1 10 0" }) {
			assertThrows(SAXException.class, () -> SvgPathParser.parse(invalid), invalid);
		}
	}

	/**
	 * Each arc with a point inside the region it closes with its chord and a point outside.
	 */
	@Test
	void placesArcsByFlagsRadiiAndRotation() throws SAXException {
		String[] arcs = { "M0 0A10 10 0 0 1 10 0", "M0 0A10 10 0 1 1 10 0", "M0 0A10 10 0 1 0 10 0",
				"M0 0A1 1 0 0 1 10 0", "M0 0A10 5 90 0 1 0 20" };
		// The small radius-10 arc peaks near y -1.34, the large ones near -18.66 or 18.66, the
		// radius-1 arc is scaled to a semicircle of radius 5, and the rotated ellipse bulges 5 to
		// the right.
		double[][] points = { { 5, -1, 5, -2 }, { 5, -18, 5, 1 }, { 5, 18, 5, -1 },
				{ 5, -4.9, 5, -5.1 }, { 4.9, 10, 5.1, 10 } };
		for (int i = 0; i < arcs.length; i++) {
			Path2D arc = SvgPathParser.parse(arcs[i]);
			assertTrue(arc.contains(points[i][0], points[i][1]), arcs[i]);
			assertFalse(arc.contains(points[i][2], points[i][3]), arcs[i]);
		}
	}

	@Test
	void failsWithIOException() {
		// Non-svg root, unbalanced XML, unknown colour name, unknown unit and a path missing its
		// numbers all surface as IOException.
		for (String document : new String[] { "<html/>", "<svg><g></svg>",
				"<svg><rect fill='chartreuse'/></svg>", "<svg width='3furlongs'/>",
				"<svg><path d='M0 0 Q'/></svg>" }) {
			assertThrows(IOException.class, () -> load(document), document);
		}
	}

	@Test
	void drawsShapesWithTheirPaintAndStroke() {
		SvgShapes shapes = new SvgShapes();
		Rectangle2D box = new Rectangle2D.Double(0, 0, 1, 1);
		shapes.add(new SvgShape(Color.RED, null, null, box));
		shapes.add(new SvgShape(null, Color.BLUE, new BasicStroke(3), box));
		shapes.add(new SvgShape(Color.RED, Color.BLUE, null, box));
		shapes.add(new SvgShape(null, null, new BasicStroke(3), box));
		shapes.add(new SvgShape(null, Color.BLUE, null, box));
		RecordingGraphicsContext context = new RecordingGraphicsContext();
		new CwtSvgImage(new Svg(shapes, 1, 1)).drawGraphics(context, 1, 2);
		// Fill only sets background and fills; stroke only sets foreground and stroke, then draws;
		// both use fillDraw with a null stroke as width 1; no colours records nothing; the last
		// draws with no stroke call.
		assertEquals(List.of("background #ff0000", "fill 1.0,2.0,1.0,1.0", "foreground #0000ff",
				"stroke 3.0", "draw 1.0,2.0,1.0,1.0", "background #ff0000", "foreground #0000ff",
				"stroke 1.0", "fillDraw 1.0,2.0,1.0,1.0", "foreground #0000ff",
				"draw 1.0,2.0,1.0,1.0"), context.calls);
	}

	@Test
	void convertsToSvgImageItself() {
		Svg svg = new Svg(new SvgShapes(), 1, 1);
		assertSame(svg, new CwtSvgImage(svg).asImage(ISvgImage.class).getSvg());
	}
}
