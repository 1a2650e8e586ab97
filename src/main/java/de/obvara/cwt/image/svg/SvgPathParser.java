/*
 * Parses path data (the d attribute, or polyline and polygon points prefixed with M) into a Path2D
 * in user units. One cursor, position, is advanced by number, flag and skipSeparators as parse
 * walks the data once. Current point, subpath start and last control point live in the loop's
 * locals, so relative coordinates, Z and the S and T reflections all see the previous segment.
 * Arcs become Arc2D pieces appended by arcTo, and every syntax error surfaces as a SAXException
 * carrying the whole data.
 */
package de.obvara.cwt.image.svg;

import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.IllegalPathStateException;
import java.awt.geom.Path2D;
import java.util.regex.Matcher;

import org.xml.sax.SAXException;

/**
 * Turns path data into an outline: M L H V C S Q T A Z, absolute and relative. Numbers may run
 * together as in 1.5-2.5 or .5.5, arc flags may be written without separators, and a command
 * repeats while numbers follow, a moveto as lineto.
 */
final class SvgPathParser {

	private final String data;
	/**
	 * Uses the same number syntax as lengths; re-anchored at position by every number call.
	 */
	private final Matcher number;
	private int position;

	private SvgPathParser(String data) {
		this.data = data;
		this.number = SvgRootHandler.NUMBER.matcher(data);
	}

	static Path2D parse(String data) throws SAXException {
		try {
			return new SvgPathParser(data).parse();
		} catch (IllegalPathStateException ex) {
			// data that does not start with a moveto
			throw new SAXException(ex);
		}
	}

	private Path2D parse() throws SAXException {
		Path2D path = new Path2D.Double();
		double x = 0, y = 0, startX = 0, startY = 0, controlX = 0, controlY = 0;
		// last is the upper-case previous command and decides whether S and T reflect; starting at
		// Z makes a leading number malformed.
		char command = 'Z';
		char last = 'Z';
		while (skipSeparators()) {
			char c = data.charAt(position);
			// Any letter starts a command, an unknown one failing in the switch as in M0 0X1;
			// without a letter the previous command repeats with the next numbers.
			if (Character.isLetter(c)) {
				command = c;
				position++;
			} else if (command == 'Z' || command == 'z') {
				throw malformed();
			} else if (command == 'M' || command == 'm') {
				// Repeated moveto pairs draw lines: m1 1 1 1 2 2 gives M1 1 L2 2 L4 4, staying
				// relative when the moveto was.
				command = command == 'M' ? 'L' : 'l';
			}
			// Relative coordinates, control points included, are added to the current point at the
			// segment's start.
			double originX = Character.isLowerCase(command) ? x : 0;
			double originY = Character.isLowerCase(command) ? y : 0;
			char upper = Character.toUpperCase(command);
			switch (upper) {
			case 'M':
				startX = x = originX + number();
				startY = y = originY + number();
				path.moveTo(x, y);
				break;
			case 'L':
				x = originX + number();
				y = originY + number();
				path.lineTo(x, y);
				break;
			case 'H':
				x = originX + number();
				path.lineTo(x, y);
				break;
			case 'V':
				y = originY + number();
				path.lineTo(x, y);
				break;
			case 'C':
			case 'S':
				// S reflects the second control point of a preceding C or S, else starts at the
				// current point.
				double x1 = last == 'C' || last == 'S' ? 2 * x - controlX : x;
				double y1 = last == 'C' || last == 'S' ? 2 * y - controlY : y;
				// For C the reflection is overwritten; for S after C0 10 10 10 10 0, the point
				// (10, 10) reflects about (10, 0) to (10, -10).
				if (upper == 'C') {
					x1 = originX + number();
					y1 = originY + number();
				}
				controlX = originX + number();
				controlY = originY + number();
				x = originX + number();
				y = originY + number();
				path.curveTo(x1, y1, controlX, controlY, x, y);
				break;
			case 'Q':
			case 'T':
				// T reflects the control point of a preceding Q or T the same way.
				boolean reflect = last == 'Q' || last == 'T';
				// For T after Q5 10 10 0, (5, 10) reflects about (10, 0) to (15, -10); checking
				// last keeps a stale cubic point from being reflected.
				controlX = reflect ? 2 * x - controlX : x;
				controlY = reflect ? 2 * y - controlY : y;
				if (upper == 'Q') {
					controlX = originX + number();
					controlY = originY + number();
				}
				x = originX + number();
				y = originY + number();
				path.quadTo(controlX, controlY, x, y);
				break;
			case 'A':
				double rx = Math.abs(number());
				double ry = Math.abs(number());
				double angle = Math.toRadians(number());
				// Flags are single characters, so 0110 0 reads as flags 0 and 1, then 10.
				boolean largeArc = flag();
				boolean sweep = flag();
				double x0 = x, y0 = y;
				x = originX + number();
				y = originY + number();
				arcTo(path, x0, y0, rx, ry, angle, largeArc, sweep, x, y);
				break;
			case 'Z':
				// The current point returns to the subpath start, so M1 1L5 1Zl1 1 ends with a
				// line to (2, 2).
				path.closePath();
				x = startX;
				y = startY;
				break;
			default:
				throw malformed();
			}
			last = upper;
		}
		return path;
	}

	/**
	 * Appends the arc from (x0, y0) to (x, y), its centre found as the SVG specification's notes
	 * on elliptical arcs describe: radii too small to reach the end point are scaled up, and zero
	 * radii give a straight line.
	 */
	private static void arcTo(Path2D path, double x0, double y0, double rx,
			double ry, double angle, boolean largeArc, boolean sweep, double x,
			double y) {
		if (rx == 0 || ry == 0) {
			path.lineTo(x, y);
			return;
		}
		if (x0 == x && y0 == y) {
			return;
		}
		// (x1, y1) is the start point seen from the chord's middle in the ellipse's own axes.
		double cos = Math.cos(angle), sin = Math.sin(angle);
		double x1 = (cos * (x0 - x) + sin * (y0 - y)) / 2;
		double y1 = (cos * (y0 - y) - sin * (x0 - x)) / 2;
		// Above 1 only when the radii cannot span the chord: A1 1 from (0, 0) to (10, 0) gives x1
		// = -5 and a sum of 25, so both radii become 5 and the arc is a semicircle.
		double scale = Math.sqrt(Math.max(1, x1 * x1 / (rx * rx) + y1 * y1 / (ry * ry)));
		rx *= scale;
		ry *= scale;
		double a = rx * rx * y1 * y1, b = ry * ry * x1 * x1;
		// Clamping at 0 absorbs rounding once the radii were scaled up. For A10 10 0 0 1 from (0,
		// 0) to (10, 0), a is 0, b is 2500, factor is the square root of 3 and the centre lies
		// 8.66 below the chord's middle.
		double factor = Math.sqrt(Math.max(0, (rx * rx * ry * ry - a - b) / (a + b)));
		if (largeArc == sweep) {
			factor = -factor;
		}
		double centerX = factor * rx * y1 / ry, centerY = -factor * ry * x1 / rx;
		double start = Math.atan2((y1 - centerY) / ry, (x1 - centerX) / rx);
		double extent = Math.atan2((-y1 - centerY) / ry, (-x1 - centerX) / rx) - start;
		// Forces the extent's sign to match the sweep flag by adding or removing a full turn.
		if (sweep && extent < 0) {
			extent += 2 * Math.PI;
		} else if (!sweep && extent > 0) {
			extent -= 2 * Math.PI;
		}
		// Arc2D counts angles counter-clockwise on the screen, SVG clockwise.
		Arc2D arc = new Arc2D.Double(centerX - rx, centerY - ry, 2 * rx, 2 * ry,
				-Math.toDegrees(start), -Math.toDegrees(extent), Arc2D.OPEN);
		AffineTransform toPath = new AffineTransform(cos, sin, -sin, cos,
				(x0 + x) / 2, (y0 + y) / 2);
		// Connecting makes the arc continue from the current point instead of opening a new
		// subpath.
		path.append(toPath.createTransformedShape(arc), true);
	}

	private boolean flag() throws SAXException {
		skipSeparators();
		// Only the digits 0 and 1 qualify; the 2 in A5 5 0 2 1, or the end of data, is malformed.
		if (position == data.length() || "01".indexOf(data.charAt(position)) < 0) {
			throw malformed();
		}
		return data.charAt(position++) == '1';
	}

	private SAXException malformed() {
		return new SAXException("malformed path data: " + data); //$NON-NLS-1$
	}

	private double number() throws SAXException {
		skipSeparators();
		if (!number.region(position, data.length()).lookingAt()) {
			throw malformed();
		}
		position = number.end();
		return Double.parseDouble(number.group());
	}

	/**
	 * Skips white space and commas; false at the end of the data.
	 */
	private boolean skipSeparators() {
		while (position < data.length()
				&& (Character.isWhitespace(data.charAt(position)) || data.charAt(position) == ',')) {
			position++;
		}
		return position < data.length();
	}

}
