package de.obvara.cwt.image;

import de.obvara.tools.attribute.IAttributeSupport;
import de.obvara.tools.locator.ILocator;

import java.io.IOException;

/**
 * Representation of an image container. A container may have one or more
 * subordinated images of the same type or different types.
 * 
 */
public interface IImageContainer extends AutoCloseable, IAttributeSupport {

	/**
	 * closes this container and releases all resources associated with it.
	 * 
	 */
	public void close() throws IOException;

	/**
	 * 
	 * @param index
	 *            The index of the contained image.
	 * @return the image at {@code index}.
	 */
	public IImageEntry getImageAt(int index);

	/**
	 * @return The number of contained images.
	 */
	public int getImageCount();

	/**
	 * 
	 * @return The {@link ILocator} this container is created from.
	 */
	public ILocator getLocator();

	/**
	 * Return the meta data for this image container. These meta date may differ
	 * for each image of the container.
	 * 
	 * @return An instance of {@link ImageMetadata}.
	 * @throws IOException
	 *             An error occurred during IO.
	 */
	public ImageMetadata getMetadata() throws IOException;
}
