package de.obvara.cwt.image;

/**
 * A base class for most image converters.
 * 
 */
public abstract class CommonImageConverter<S extends IImage, T extends IImage>
		implements IImageConverter<S, T> {

	private Class<S> sourceType;

	private Class<T> targetType;

	public CommonImageConverter(Class<S> sourceType, Class<T> targetType) {
		super();
		this.sourceType = sourceType;
		this.targetType = targetType;
	}

	/**
	 * A source matches when its type is the source type or a subtype of it.
	 */
	@Override
	public boolean acceptSourceType(Class<?> type) {
		return sourceType.isAssignableFrom(type);
	}

	/**
	 * A request matches when the requested class is the target type or a supertype of it.
	 */
	@Override
	public boolean acceptTargetType(Class<?> type) {
		return type.isAssignableFrom(targetType);
	}

}
