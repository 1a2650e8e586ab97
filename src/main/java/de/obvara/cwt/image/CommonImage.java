/*
 * Wraps a backend image object together with its image type and an optional affine transform.
 * Conversions to other IImage types are found among the registered IImageConverter providers and
 * cached per requested class. Drawing applies the transform around the context's drawImage call
 * and restores the previous transform afterwards.
 */
package de.obvara.cwt.image;

import de.obvara.cwt.environment.IGraphicsContext;
import de.obvara.tools.provider.Providers;

import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class CommonImage<I extends IImage, II> implements IImage {

	/**
	 * Conversion cache keyed by the requested class; an entry is added only after a converter
	 * succeeded.
	 */
	private Map<Class<?>, IImage> images;

	protected final II baseImage;

	private final Class<I> imageType;

	private final AffineTransform transform;

	protected CommonImage(II baseImage, Class<I> imageType) {
		super();
		this.baseImage = baseImage;
		this.imageType = imageType;
		this.transform = null;
		this.images = new HashMap<>();
	}

	protected CommonImage(II baseImage, Class<I> imageType,
			AffineTransform transform) {
		super();
		this.baseImage = baseImage;
		this.imageType = imageType;
		this.transform = transform;
		this.images = new HashMap<>();
	}

	@Override
	public <T extends IImage> T asImage(Class<T> type,
			ImageConvertOption... options) {
		// A request for this image's own type or any supertype of it returns this instance, with
		// no conversion or caching.
		if (type.isAssignableFrom(imageType)) {
			return (T) this;
		}
		// Options reach the converter only on the first request for a class; later requests get
		// the cached image whatever options they pass.
		T image = (T) images.get(type);
		if (image == null) {
			image = createImage(type, options);
			images.put(type, image);
		}
		return image;
	}

	@SuppressWarnings("unchecked")
	protected <T extends IImage> T createImage(Class<T> type,
			ImageConvertOption... options) {
		// The first provider that accepts both this image's type and the requested type wins; if
		// none does, the exception propagates and nothing is cached.
		Iterator<IImageConverter> it = Providers.get().lookupProviders(
				IImageConverter.class);
		while (it.hasNext()) {
			IImageConverter<?, ?> converter = it.next();
			if (converter.acceptSourceImage(this)
					&& converter.acceptTargetType(type)) {
				return (T) ((IImageConverter) converter).convertImage(this, options);
			}
		}
		throw new ImageException("cannot convert image"); //$NON-NLS-1$
	}

	@Override
	public void drawGraphics(IGraphicsContext graphicsContext, float ofsX,
			float ofsY) {
		AffineTransform oldTransform = null;
		AffineTransform transform = getTransform();
		if (transform != null) {
			oldTransform = graphicsContext.getTransform();
			graphicsContext.transform(transform);
		}
		try {
			// The int cast truncates the offsets toward zero, so an offset of 2.7 draws at 2.
			graphicsContext.drawImage(this, (int) ofsX, (int) ofsY);
		} finally {
			if (oldTransform != null) {
				graphicsContext.setTransform(oldTransform);
			}
		}
	}

	protected II getBaseImage() {
		return baseImage;
	}

	@Deprecated
	protected II getMasterImage() {
		return getBaseImage();
	}

	@Override
	public Class<I> getType() {
		return imageType;
	}

	public AffineTransform getTransform() {
		return transform;
	}

}
