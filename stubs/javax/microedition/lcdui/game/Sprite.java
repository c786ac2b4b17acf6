// A small working replacement of the MIDP Sprite, as ported onto Android for this project: frames
// cut from one image, a frame sequence, a transform, a position and visibility.
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;
	// By transform: whether the frame is mirrored, then how far it turns clockwise.
	private static final boolean[] MIRROR = { false, true, true, false, true, false, false, true };
	private static final int[] ROT = { 0, 180, 0, 180, 270, 90, 270, 90 };

	private final Image image;
	private final int frameWidth, frameHeight, columns, rawFrames;
	private int[] sequence;
	private int frame, transform, x, y;
	private boolean visible = true;

	public Sprite(Image image) {
		this(image, image.getWidth(), image.getHeight());
	}

	/** Frames are frameWidth x frameHeight, numbered row by row; the image must hold a whole number of them. */
	public Sprite(Image image, int frameWidth, int frameHeight) {
		if (frameWidth < 1 || frameHeight < 1 || image.getWidth() % frameWidth != 0 || image.getHeight() % frameHeight != 0)
			throw new IllegalArgumentException("frame " + frameWidth + "x" + frameHeight);
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		columns = image.getWidth() / frameWidth;
		rawFrames = columns * (image.getHeight() / frameHeight);
		setFrameSequence(null);
	}

	public int getRawFrameCount() {
		return rawFrames;
	}

	/** Null goes back to the default sequence, every raw frame in order. */
	public void setFrameSequence(int[] sequence) {
		if (sequence == null) {
			sequence = new int[rawFrames];
			for (int i = 0; i < rawFrames; i++)
				sequence[i] = i;
		} else {
			if (sequence.length < 1)
				throw new IllegalArgumentException("empty sequence");
			for (int f : sequence)
				if (f < 0 || f >= rawFrames)
					throw new ArrayIndexOutOfBoundsException(f);
			sequence = sequence.clone();
		}
		this.sequence = sequence;
		frame = 0;
	}

	public int getFrameSequenceLength() {
		return sequence.length;
	}

	public void setFrame(int index) {
		if (index < 0 || index >= sequence.length)
			throw new IndexOutOfBoundsException("frame " + index);
		frame = index;
	}

	public int getFrame() {
		return frame;
	}

	public void nextFrame() {
		frame = (frame + 1) % sequence.length;
	}

	/** Keeps the top-left pixel of the untransformed frame, the reference pixel, where it is on screen. */
	public void setTransform(int transform) {
		if (transform < 0 || transform > 7)
			throw new IllegalArgumentException("transform " + transform);
		int[] before = refPixel(this.transform), after = refPixel(transform);
		x += before[0] - after[0];
		y += before[1] - after[1];
		this.transform = transform;
	}

	private int[] refPixel(int t) {
		int w = frameWidth - 1, h = frameHeight - 1, rx = MIRROR[t] ? w : 0;
		switch (ROT[t]) {
		case 90:
			return new int[] { h, rx };
		case 180:
			return new int[] { w - rx, h };
		case 270:
			return new int[] { 0, w - rx };
		}
		return new int[] { rx, 0 };
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return ROT[transform] % 180 == 0 ? frameWidth : frameHeight;
	}

	public int getHeight() {
		return ROT[transform] % 180 == 0 ? frameHeight : frameWidth;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void paint(Graphics g) {
		if (!visible)
			return;
		int f = sequence[frame];
		g.drawRegion(image, f % columns * frameWidth, f / columns * frameHeight, frameWidth, frameHeight, transform, x, y,
				Graphics.TOP | Graphics.LEFT);
	}
}
