/*
 * A group keeps no shapes collection of its own; it forwards each shape to the enclosing shapes
 * handler.
 */
package de.obvara.cwt.image.svg;

public class SvgGroupHandler extends SvgShapesHandler {

	public SvgGroupHandler() {
		super();
	}

	@Override
	public void addShape(SvgShape shape) {
		getParentElementHandler().addShape(shape);
	}

	@Override
	public SvgShapesHandler getParentElementHandler() {
		return (SvgShapesHandler) super.getParentElementHandler();
	}

}
