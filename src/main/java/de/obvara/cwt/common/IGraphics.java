/*
 * Contract for anything that renders itself onto an IGraphicsContext at a given offset.
 */
package de.obvara.cwt.common;

import de.obvara.cwt.environment.IGraphicsContext;

/**
 * Something that draws itself onto a graphics context.
 */
public interface IGraphics {

	public void drawGraphics(IGraphicsContext graphicsContext, float ofsX,
			float ofsY);
}
