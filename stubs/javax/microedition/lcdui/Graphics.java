// A small working replacement of the MIDP Graphics, as ported onto Android for this project: it draws
// on an android.graphics.Canvas over an image or the GameCanvas buffer.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Bitmap target;
	private final Canvas canvas;
	private final Paint paint = new Paint();
	private final Font font = new Font();
	private float sx = 1, sy = 1;
	private int clipX, clipY, clipW, clipH;

	public Graphics(Bitmap target) {
		this.target = target;
		canvas = new Canvas(target);
		canvas.setDensity(Bitmap.DENSITY_NONE);
		setColor(0);
		setClip(0, 0, target.getWidth(), target.getHeight());
	}

	/**
	 * Lays a width x height layout over the whole surface this draws on. The GameCanvas buffer is
	 * already in the 480x800 layout and the view stretches it onto the real screen, so the real
	 * size is not needed here.
	 */
	public synchronized void setRate(int mode, float width, float height, float realWidth, float realHeight) {
		if (width <= 0 || height <= 0)
			return;
		float x = target.getWidth() / width, y = target.getHeight() / height;
		if (x != sx || y != sy) {
			sx = x;
			sy = y;
			applyClip();
		}
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	/**
	 * Unlike MIDP, which throws IllegalArgumentException for a component outside 0 to 255, this
	 * masks each to eight bits: 256 gives 0.
	 */
	public void setColor(int r, int g, int b) {
		setColor((r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff);
	}

	public Font getFont() {
		return font;
	}

	public synchronized void setClip(int x, int y, int width, int height) {
		clipX = x;
		clipY = y;
		clipW = width;
		clipH = height;
		applyClip();
	}

	private void applyClip() {
		canvas.restoreToCount(1);
		canvas.save();
		canvas.scale(sx, sy);
		canvas.clipRect(clipX, clipY, clipX + clipW, clipY + clipH);
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	public synchronized void fillRect(int x, int y, int width, int height) {
		if (width > 0 && height > 0)
			canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/**
	 * Unlike MIDP, an unknown transform fails on the ROT index rather than with
	 * IllegalArgumentException, and a region past the source is not rejected.
	 */
	public synchronized void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
			int xDest, int yDest, int anchor) {
		boolean turned = Image.ROT[transform] % 180 != 0;
		int w = turned ? height : width, h = turned ? width : height;
		int x = anchorX(xDest, w, anchor), y = anchorY(yDest, h, anchor);
		Matrix m = Image.transform(transform, width, height);
		m.preTranslate(-xSrc, -ySrc);
		m.postTranslate(x, y);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(src.bitmap, m, null);
		canvas.restore();
	}

	/**
	 * VCENTER, which MIDP rejects, is unchecked here and places text as TOP does.
	 */
	public synchronized void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(paint.getColor());
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		int base = (anchor & BASELINE) != 0 ? y : (anchor & BOTTOM) != 0 ? y - fm.descent : y - fm.ascent;
		canvas.drawText(str, anchorX(x, (int) p.measureText(str), anchor), base, p);
	}

	@SuppressWarnings("deprecation")
	public synchronized void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height,
			boolean processAlpha) {
		if (width > 0 && height > 0)
			canvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, null);
	}

	private static int anchorX(int x, int w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int anchorY(int y, int h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}
}
