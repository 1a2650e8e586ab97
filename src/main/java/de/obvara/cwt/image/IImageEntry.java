/*
 * One image of a container, giving its container, width, height and attributes.
 */
package de.obvara.cwt.image;

import de.obvara.tools.attribute.IAttributeSupport;

/**
 * One image of an {@link IImageContainer}.
 */
public interface IImageEntry extends IAttributeSupport {

	public IImageContainer getContainer();

	public int getHeight();

	public int getWidth();
}
