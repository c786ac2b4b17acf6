package com.fenvinix.title;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that DrawMethod.toFadeIn can repaint under its fade.
 */
public interface DrawInterFace {
	public void gamePaint(Graphics g);
}
