package de.obvara.cwt.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.obvara.cwt.image.svg.ISvgImage;
import de.obvara.tools.exception.InvalidRequestException;
import de.obvara.tools.locator.ILocator;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class ImageTest {

	/**
	 * ISubTargetImage extends this only to show that a subtype is not served by Converter.
	 */
	public interface ITargetImage extends IImage {
	}

	public interface ISubTargetImage extends ITargetImage {
	}

	public static class TestImage<I extends IImage> extends CommonImage<I, Object>
			implements ITargetImage {

		public TestImage(Object base, Class<I> type, AffineTransform transform) {
			super(base, type, transform);
		}

		@Override
		public int getHeight() {
			return 3;
		}

		@Override
		public int getWidth() {
			return 4;
		}
	}

	/**
	 * Registered in META-INF/services.
	 */
	public static class Converter extends CommonImageConverter<IImage, ITargetImage> {

		public Converter() {
			super(IImage.class, ITargetImage.class);
		}

		@Override
		public ITargetImage convertImage(IImage source, ImageConvertOption... options) {
			// Passing the source as base lets tests reach the original through getBaseImage.
			return new TestImage<>(source, ITargetImage.class, null);
		}
	}

	static class TestEntry extends ImageEntry<TestImage<IImage>> {

		int loads;

		/**
		 * When set, loadContent throws it and the entry must fall back to getErrorImage, which
		 * wraps the Throwable as its base.
		 */
		IOException failure;

		TestEntry() {
			super(null);
		}

		@Override
		protected TestImage<IImage> getErrorImage(Throwable t) {
			return new TestImage<>(t, IImage.class, null);
		}

		@Override
		protected TestImage<IImage> loadContent() throws IOException {
			loads++;
			if (failure != null) {
				throw failure;
			}
			return new TestImage<>("loaded", IImage.class, null);
		}
	}

	@Test
	void convertsThroughRegisteredConverterOncePerType() {
		TestImage<IImage> image = new TestImage<>("source", IImage.class, null);
		// Asking for a type the image already has returns the image itself; a repeated request for
		// the converted type returns the first result.
		assertSame(image, image.asImage(IImage.class));
		ITargetImage target = image.asImage(ITargetImage.class);
		assertSame(image, ((TestImage<?>) target).getBaseImage());
		assertSame(target, image.asImage(ITargetImage.class));
		// No converter yields ISvgImage or the narrower ISubTargetImage, so both fail.
		assertThrows(ImageException.class, () -> image.asImage(ISvgImage.class));
		assertThrows(ImageException.class, () -> image.asImage(ISubTargetImage.class));
	}

	@Test
	void drawsWithTransformAndRestoresContextAlsoOnFailure() {
		RecordingGraphicsContext context = new RecordingGraphicsContext();
		context.transform = AffineTransform.getTranslateInstance(10, 0);
		TestImage<IImage> image = new TestImage<>("image", IImage.class,
				AffineTransform.getScaleInstance(2, 2));
		// The recorded transform is the context's translation followed by the image's scale 2, and
		// offsets 2.7, -2.7 arrive as 2, -2, cut toward zero.
		image.drawGraphics(context, 2.7f, -2.7f);
		assertEquals(List.of("drawImage 2,-2 AffineTransform[[2.0, 0.0, 10.0], [0.0, 2.0, 0.0]]"),
				context.calls);
		// The context's own transform must be back afterwards, also when drawImage throws.
		assertEquals(AffineTransform.getTranslateInstance(10, 0), context.transform);
		context.failDrawImage = true;
		assertThrows(IllegalStateException.class, () -> image.drawGraphics(context, 0, 0));
		assertEquals(AffineTransform.getTranslateInstance(10, 0), context.transform);
	}

	@Test
	void containerClosesOnceAndKeepsAttributes() throws IOException {
		int[] closes = { 0 };
		ImageContainer container = new ImageContainer() {
			@Override
			protected void basicClose() {
				closes[0]++;
			}

			@Override
			public IImageEntry getImageAt(int index) {
				return null;
			}

			@Override
			public int getImageCount() {
				return 0;
			}

			@Override
			public ILocator getLocator() {
				return null;
			}

			@Override
			public ImageMetadata getMetadata() {
				return null;
			}
		};
		assertNull(container.setAttribute("key", "a"));
		assertEquals("a", container.setAttribute("key", "b"));
		assertEquals("b", container.getAttribute("key"));
		assertEquals("b", container.removeAttribute("key"));
		assertNull(container.getAttribute("key"));
		container.close();
		// A second close is rejected, and basicClose ran only once.
		assertThrows(InvalidRequestException.class, container::close);
		assertEquals(1, closes[0]);
	}

	@Test
	void entryLoadsOnceAndFallsBackToErrorImage() {
		TestEntry entry = new TestEntry();
		// Nothing loads until the size is first asked for; width and height then share one load.
		assertEquals(0, entry.loads);
		assertEquals(4, entry.getWidth());
		assertEquals(3, entry.getHeight());
		assertEquals(1, entry.loads);
		TestEntry failing = new TestEntry();
		failing.failure = new IOException("unreadable");
		// After a failed load the size comes from the error image, and the failure is not retried.
		assertEquals(4, failing.getWidth());
		assertSame(failing.failure, failing.getDelegate().getBaseImage());
		failing.getHeight();
		assertEquals(1, failing.loads);
	}

	@Test
	void errorGraphicsDrawsCrossAndText() {
		RecordingGraphicsContext context = new RecordingGraphicsContext();
		new ImageErrorGraphics(10, 5).drawGraphics(context, 1, 2);
		// Colour #404040, the two diagonals of the 10 by 5 box at offset 1, 2, then the text at
		// the bottom-left corner, y = 2 + 5.
		assertEquals(List.of("foreground #404040", "draw 1.0,2.0-11.0,7.0", "draw 11.0,2.0-1.0,7.0",
				"text Image not available 1.0,7.0"), context.calls);
		context.calls.clear();
		new ImageErrorGraphics(10, 5, new IOException("gone")).drawGraphics(context, 0, 0);
		// A Throwable adds its message after a colon.
		assertEquals("text Image not available: gone 0.0,5.0", context.calls.get(3));
		context.calls.clear();
		new ImageErrorGraphics(10, 5, "").drawGraphics(context, 0, 0);
		assertEquals(3, context.calls.size());
	}
}
