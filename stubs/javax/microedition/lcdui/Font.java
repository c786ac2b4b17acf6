// A small working replacement of the MIDP Font, as ported onto Android for this project: the text
// paint of one Graphics, whose size the game sets.
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Font() {
		paint.setTextSize(20);
	}

	public void setSize(int size) {
		paint.setTextSize(size);
	}

	/** Line height: ascent, descent and leading. */
	public int getHeight() {
		return paint.getFontMetricsInt(null);
	}
}
