/*
 * ArrayList of SvgShape in the order shapes were added.
 */
package de.obvara.cwt.image.svg;

import java.util.ArrayList;

/**
 * The shapes of one document in document order.
 */
public class SvgShapes extends ArrayList<SvgShape> {

	private static final long serialVersionUID = 1L;
}
