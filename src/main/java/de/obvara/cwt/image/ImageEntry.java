/*
 * Lazily loads the entry's image through loadContent and keeps it only softly reachable, so the
 * garbage collector may drop it and the next access reloads it. A failed load is turned into an
 * error image, which is cached like a real one.
 */
package de.obvara.cwt.image;

import de.obvara.tools.attribute.AttributeMap;

import java.io.IOException;
import java.lang.ref.SoftReference;

public abstract class ImageEntry<I extends IImage> implements IImageEntry {

	private final IImageContainer container;

	private final AttributeMap attributes = new AttributeMap();

	private SoftReference<I> delegate;

	protected ImageEntry(IImageContainer container) {
		super();
		this.container = container;
	}

	@Override
	public final Object getAttribute(Object key) {
		return attributes.get(key);
	}

	@Override
	public IImageContainer getContainer() {
		return container;
	}

	/**
	 * Synchronized so that concurrent callers share one load; a cleared reference counts as not
	 * loaded.
	 */
	protected synchronized I getDelegate() {
		I result = null;
		if (delegate != null) {
			result = delegate.get();
		}
		if (result == null) {
			try {
				result = loadContent();
			} catch (Exception e) {
				result = getErrorImage(e);
			}
			delegate = new SoftReference<I>(result);
		}
		return result;
	}

	protected abstract I getErrorImage(Throwable t);

	@Override
	public int getHeight() {
		return getDelegate().getHeight();
	}

	@Override
	public int getWidth() {
		return getDelegate().getWidth();
	}

	/**
	 * Reports only whether an image is held at this moment; the soft reference may be cleared at
	 * any time.
	 */
	protected boolean isRealized() {
		return (delegate != null) && delegate.get() != null;
	}

	protected abstract I loadContent() throws IOException;

	@Override
	public final Object removeAttribute(Object key) {
		return attributes.remove(key);
	}

	@Override
	public final Object setAttribute(Object key, Object theAttribute) {
		return attributes.put(key, theAttribute);
	}

	protected void setDelegate(I delegate) {
		this.delegate = new SoftReference<I>(delegate);
	}
}
