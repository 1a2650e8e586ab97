/*
 * An image backed by a parsed Svg, which getSvg returns.
 */
package de.obvara.cwt.image.svg;

import de.obvara.cwt.image.IImage;

public interface ISvgImage extends IImage {

	public Svg getSvg();

}
