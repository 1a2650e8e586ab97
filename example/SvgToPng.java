// Example: renders an SVG file to PNG, or an error placeholder when the file cannot be loaded.
import de.obvara.cwt.common.IGraphics;
import de.obvara.cwt.environment.IGraphicsContext;
import de.obvara.cwt.image.IImage;
import de.obvara.cwt.image.ImageErrorGraphics;
import de.obvara.cwt.image.svg.CwtSvgImage;
import de.obvara.cwt.image.svg.Svg;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * java -cp target/classes example/SvgToPng.java INPUT.svg OUTPUT.png
 */
public class SvgToPng {

	/**
	 * Draws on a Graphics2D: fills in the background color, lines, outlines and text in the
	 * foreground color.
	 */
	static class Graphics2DContext implements IGraphicsContext {

		/**
		 * All drawing goes straight to this Graphics2D; the colours are kept here and set on it
		 * just before each draw, fill or string call.
		 */
		private final Graphics2D graphics;
		/**
		 * Defaults until the setters are called: black for lines and text, white for fills.
		 */
		private Color foreground = Color.BLACK;
		private Color background = Color.WHITE;

		Graphics2DContext(Graphics2D graphics) {
			this.graphics = graphics;
			// Set once, so every shape drawn through this context is anti-aliased.
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}

		public void draw(Shape shape) {
			graphics.setColor(foreground);
			graphics.draw(shape);
		}

		public void drawImage(IImage image, int x, int y) {
			// Only SVG content is rendered here, so a caller that draws raster images through this
			// context fails.
			throw new UnsupportedOperationException("this example draws SVG images only");
		}

		public void drawString(String text, float x, float y) {
			graphics.setColor(foreground);
			graphics.drawString(text, x, y);
		}

		public void fill(Shape shape) {
			graphics.setColor(background);
			graphics.fill(shape);
		}

		/**
		 * Filling first keeps the outline visible on top of the filled interior.
		 */
		public void fillDraw(Shape shape) {
			fill(shape);
			draw(shape);
		}

		public AffineTransform getTransform() {
			return graphics.getTransform();
		}

		public void setBackgroundColor(Color color) {
			background = color;
		}

		public void setForegroundColor(Color color) {
			foreground = color;
		}

		public void setStroke(Stroke stroke) {
			graphics.setStroke(stroke);
		}

		public void setTransform(AffineTransform transform) {
			graphics.setTransform(transform);
		}

		public void transform(AffineTransform transform) {
			graphics.transform(transform);
		}
	}

	public static void main(String[] args) throws IOException {
		File input = new File(args[0]);
		IGraphics graphics;
		int width;
		int height;
		// A file that cannot be read or parsed does not stop the run: the IOException selects a
		// 320 by 60 error placeholder, the cause goes to standard error, and a PNG is still
		// written.
		try {
			CwtSvgImage svgImage = new CwtSvgImage(Svg.createFromLocator(() -> new FileInputStream(input)));
			graphics = svgImage;
			width = svgImage.getWidth();
			height = svgImage.getHeight();
		} catch (IOException ex) {
			ImageErrorGraphics error = new ImageErrorGraphics(320, 60, ex);
			graphics = error;
			width = error.getWidth();
			height = error.getHeight();
			System.err.println("cannot load " + input + ": " + ex.getMessage());
		}
		// ARGB leaves undrawn pixels transparent; a width or height of 0 makes this constructor
		// throw.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		graphics.drawGraphics(new Graphics2DContext(g), 0, 0);
		// Releases the Graphics2D once drawing is done, before the pixels are encoded.
		g.dispose();
		ImageIO.write(image, "png", new File(args[1]));
		System.out.println("wrote " + args[1] + ": " + width + " x " + height);
	}
}
