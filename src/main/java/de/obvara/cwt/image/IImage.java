package de.obvara.cwt.image;

import de.obvara.cwt.common.IGraphics;

/**
 * This interface represents an abstract "image" that may be drawn on an
 * {@link IGraphicsContext}
 */
public interface IImage extends IGraphics {

	/**
	 * Create an image of type type. If the conversion is not supported, an
	 * exception is thrown.
	 * 
	 * The conversion may be "expensive" and result in creating a new image to
	 * hold data, etc. but the result may be cached to avoid the cost of
	 * recalculation of the image.
	 * 
	 * @param <T>
	 *            The resulting type.
	 * @param clazz
	 *            A type supporting {@link IImage}.
	 * @param options
	 *            Optional image conversion options.
	 * @return
	 */
	public <T extends IImage> T asImage(Class<T> clazz,
			ImageConvertOption... options);

	public int getHeight();

	public int getWidth();

	/**
	 * The IImage type converters match sources against. It may be an interface the image
	 * implements rather than its runtime class.
	 */
	public <I extends IImage> Class<I> getType();
}
