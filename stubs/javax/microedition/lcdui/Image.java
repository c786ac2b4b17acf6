// A small working replacement of the MIDP Image, as ported onto Android for this project: an
// android.graphics.Bitmap, read from the class path or made blank and drawn on.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	// Sprite's transforms by number: whether the region is mirrored first, then how far it turns clockwise.
	static final boolean[] MIRROR = { false, true, true, false, true, false, false, true };
	static final int[] ROT = { 0, 180, 0, 180, 270, 90, 270, 90 };

	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("no image " + name);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException("bad image " + name);
			return new Image(b);
		} finally {
			in.close();
		}
	}

	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		return new Image(b);
	}

	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
		boolean turned = ROT[transform] % 180 != 0;
		Image img = new Image(Bitmap.createBitmap(turned ? height : width, turned ? width : height, Bitmap.Config.ARGB_8888));
		new Graphics(img.bitmap).drawRegion(image, x, y, width, height, transform, 0, 0, Graphics.TOP | Graphics.LEFT);
		return img;
	}

	/** Maps a width x height region at the origin onto its transformed place, again from the origin. */
	static Matrix transform(int transform, int width, int height) {
		Matrix m = new Matrix();
		if (MIRROR[transform])
			m.postScale(-1, 1);
		m.postRotate(ROT[transform]);
		RectF r = new RectF(0, 0, width, height);
		m.mapRect(r);
		m.postTranslate(-r.left, -r.top);
		return m;
	}

	public Graphics getGraphics() {
		return new Graphics(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
