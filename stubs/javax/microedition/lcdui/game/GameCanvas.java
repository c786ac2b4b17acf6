// A small working replacement of the MIDP GameCanvas, as ported onto Android for this project: a
// View showing an off-screen buffer in the game's 480x800 layout, and passing keys and touches on.
package javax.microedition.lcdui.game;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends View {
	private static final int WIDTH = 480, HEIGHT = 800;

	public Activity context;

	private final Bitmap back = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Bitmap front = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Canvas frontCanvas = new Canvas(front);
	private final Graphics graphics = new Graphics(back);
	private final Paint smooth = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect whole = new Rect();
	private int keyStates, keysDown;

	/**
	 * The view is laid out at 480x800 and scaled onto the space its parent gives, so getWidth and
	 * getHeight are the layout's size, as the game expects, even before the first layout.
	 */
	protected GameCanvas(Activity activity) {
		super(activity);
		context = activity;
		if (RecordStore.context == null)
			RecordStore.context = activity.getApplicationContext();
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		setPivotX(0);
		setPivotY(0);
		layout(0, 0, WIDTH, HEIGHT);
		// The activity's pause and resume stand for the canvas leaving and coming back to the screen.
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity a) {
				if (a == activity)
					showNotify();
			}

			public void onActivityPaused(Activity a) {
				if (a == activity)
					hideNotify();
			}

			public void onActivityDestroyed(Activity a) {
				if (a == activity)
					a.getApplication().unregisterActivityLifecycleCallbacks(this);
			}

			public void onActivityCreated(Activity a, Bundle state) {
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle state) {
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(WIDTH, HEIGHT);
		int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
		setScaleX(w > 0 ? w / (float) WIDTH : 1);
		setScaleY(h > 0 ? h / (float) HEIGHT : 1);
	}

	/** The same Graphics each time, drawing on the off-screen buffer. */
	public Graphics getGraphics() {
		return graphics;
	}

	public void flushGraphics() {
		synchronized (front) {
			frontCanvas.drawBitmap(back, 0, 0, null);
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		whole.set(0, 0, getWidth(), getHeight());
		synchronized (front) {
			canvas.drawBitmap(front, null, whole, smooth);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int x = getWidth() > 0 ? (int) (e.getX() * WIDTH / getWidth()) : (int) e.getX();
		int y = getHeight() > 0 ? (int) (e.getY() * HEIGHT / getHeight()) : (int) e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pointerReleased(x, y);
			break;
		}
		return true;
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	/** Android keys reach keyPressed and keyRepeated as MIDP key codes; onKeyDown still runs after. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		int key = midpKey(e.getKeyCode());
		if (key != 0) {
			int bit = gameBit(key);
			if (e.getAction() == KeyEvent.ACTION_DOWN) {
				keyStates |= bit;
				keysDown |= bit;
				if (e.getRepeatCount() == 0)
					keyPressed(key);
				else
					keyRepeated(key);
			} else if (e.getAction() == KeyEvent.ACTION_UP) {
				keysDown &= ~bit;
			}
		}
		return super.dispatchKeyEvent(e) || key != 0;
	}

	private static int midpKey(int code) {
		if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9)
			return '0' + code - KeyEvent.KEYCODE_0;
		switch (code) {
		case KeyEvent.KEYCODE_STAR:
			return '*';
		case KeyEvent.KEYCODE_POUND:
			return '#';
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return -7;
		}
		return 0;
	}

	/** MIDP's getKeyStates bits: UP 1 << 1, LEFT 1 << 2, RIGHT 1 << 5, DOWN 1 << 6, FIRE 1 << 8. */
	private static int gameBit(int key) {
		switch (key) {
		case -1:
		case '2':
			return 1 << 1;
		case -3:
		case '4':
			return 1 << 2;
		case -4:
		case '6':
			return 1 << 5;
		case -2:
		case '8':
			return 1 << 6;
		case -5:
		case '5':
			return 1 << 8;
		}
		return 0;
	}

	/** Keys held now or pressed since the last call. */
	public int getKeyStates() {
		int states = keyStates | keysDown;
		keyStates = 0;
		return states;
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}
}
