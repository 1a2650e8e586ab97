/*
 * Base container that keeps arbitrary attributes in its own map and lets subclasses release
 * resources through basicClose at most once.
 */
package de.obvara.cwt.image;

import de.obvara.tools.attribute.AttributeMap;
import de.obvara.tools.exception.InvalidRequestException;

import java.io.IOException;

public abstract class ImageContainer implements IImageContainer {

	private boolean closed;

	private final AttributeMap attributes = new AttributeMap();

	protected ImageContainer() {
		super();
	}

	protected abstract void basicClose() throws IOException;

	@Override
	public void close() throws IOException {
		// A second close is rejected; the flag is set before basicClose, so even a failed
		// basicClose counts as closed.
		if (closed) {
			throw new InvalidRequestException("already closed"); //$NON-NLS-1$
		}
		closed = true;
		basicClose();
	}

	@Override
	public final Object getAttribute(Object key) {
		return attributes.get(key);
	}

	@Override
	public final Object removeAttribute(Object key) {
		return attributes.remove(key);
	}

	@Override
	public final Object setAttribute(Object key, Object theAttribute) {
		return attributes.put(key, theAttribute);
	}
}
