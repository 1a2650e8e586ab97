package de.obvara.cwt.image;

/**
 * A converter from an {@link IImage} of type S to an {@link IImage} of type T.
 * 
 * @param <S>
 *            The source {@link IImage} type.
 * @param <T>
 *            The target {@link IImage} type.
 * 
 */
public interface IImageConverter<S extends IImage, T extends IImage> {

	/**
	 * Matches by the type reported from getType, not by the runtime class of the image.
	 */
	default public boolean acceptSourceImage(IImage image) {
		return acceptSourceType(image.getType());
	}

	public boolean acceptSourceType(Class<?> clazz);

	public boolean acceptTargetType(Class<?> clazz);

	public T convertImage(S source, ImageConvertOption... options);

}
