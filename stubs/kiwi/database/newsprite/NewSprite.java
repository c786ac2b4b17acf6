// A stand-in replacement, written for this project, of the NewSprite sprite-animation library the
// game was built against: only the members the game calls, reading this project's own placeholder data.
package kiwi.database.newsprite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite: numbered frame sequences, each with its own wait time, cut from one image.
 * <p>
 * Data for a name is two resources in the given folder. name.png holds the frames, all the same
 * size, left to right then top to bottom. name.txt is plain text: blank lines and lines starting
 * with # are skipped; the first line is the frame width and height; each further line is one
 * sequence (numbered from 0): its wait time, then the frame numbers it shows in order (a number
 * may repeat to hold a frame longer).
 * <p>
 * Time: nextFrame(t) adds t to a running total and steps one frame once the total reaches the
 * current sequence's wait time, keeping the remainder below that wait time. Copies share the
 * loaded data and images, which never change, and keep their own frame, position, visibility and
 * running total.
 */
public class NewSprite {
	private static class Data {
		int width, height;
		int[] waits;
		int[][] seqs;
		Image[] frames;
	}

	private final Data data;
	private int seq, frame, total, x, y;
	private boolean visible = true;

	private NewSprite(Data data) {
		this.data = data;
	}

	/** A copy with the same data and the same current state, changed independently afterwards. */
	public NewSprite(NewSprite src) {
		data = src.data;
		seq = src.seq;
		frame = src.frame;
		total = src.total;
		x = src.x;
		y = src.y;
		visible = src.visible;
	}

	/**
	 * Loads dir + name + ".txt" and dir + name + ".png" into a new sprite, visible at (0, 0) on
	 * frame 0 of sequence 0. Missing or bad data is a build fault, so it throws unchecked.
	 */
	public static NewSprite getNewSprite(String name, String dir) {
		String path = dir + name;
		try {
			InputStream in = NewSprite.class.getResourceAsStream(path + ".txt");
			if (in == null)
				throw new IOException("not found");
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			try {
				byte[] b = new byte[512];
				for (int n; (n = in.read(b)) > 0;)
					buf.write(b, 0, n);
			} finally {
				in.close();
			}
			String[] lines = buf.toString("UTF-8").split("\n");
			int[][] rows = new int[lines.length][];
			int count = 0;
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i].trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				String[] parts = line.split("\\s+");
				rows[count] = new int[parts.length];
				for (int j = 0; j < parts.length; j++)
					rows[count][j] = Integer.parseInt(parts[j]);
				count++;
			}
			if (count < 2 || rows[0].length != 2 || rows[0][0] <= 0 || rows[0][1] <= 0)
				throw new IOException("needs a frame size line and at least one sequence");
			Data d = new Data();
			d.width = rows[0][0];
			d.height = rows[0][1];
			d.waits = new int[count - 1];
			d.seqs = new int[count - 1][];
			Image strip = Image.createImage(path + ".png");
			int cols = strip.getWidth() / d.width;
			int frameTotal = cols * (strip.getHeight() / d.height);
			d.frames = new Image[frameTotal];
			for (int s = 0; s < count - 1; s++) {
				int[] row = rows[s + 1];
				if (row.length < 2)
					throw new IOException("sequence " + s + " has no frames");
				d.waits[s] = row[0];
				d.seqs[s] = new int[row.length - 1];
				for (int j = 1; j < row.length; j++) {
					int f = row[j];
					if (f < 0 || f >= frameTotal)
						throw new IOException("sequence " + s + " names frame " + f + " of " + frameTotal);
					d.seqs[s][j - 1] = f;
					if (d.frames[f] == null)
						d.frames[f] = Image.createImage(strip, f % cols * d.width, f / cols * d.height, d.width, d.height, 0);
				}
			}
			return new NewSprite(d);
		} catch (IOException e) {
			throw new RuntimeException("newsprite " + path + ": " + e.getMessage(), e);
		} catch (NumberFormatException e) {
			throw new RuntimeException("newsprite " + path + ": " + e.getMessage(), e);
		}
	}

	/** Selects sequence s and restarts it at its frame 0, even when s is already current. */
	public void setFrameSequenceData(int s) {
		if (s < 0 || s >= data.seqs.length)
			throw new IndexOutOfBoundsException("sequence " + s + " of " + data.seqs.length);
		seq = s;
		frame = 0;
		total = 0;
	}

	public int getFrameSequenceData() {
		return seq;
	}

	/** Index in the current sequence. */
	public int getFrame() {
		return frame;
	}

	/** Length of the current sequence. */
	public int getFrameCount() {
		return data.seqs[seq].length;
	}

	public void setFrame(int f) {
		if (f < 0 || f >= data.seqs[seq].length)
			throw new IndexOutOfBoundsException("frame " + f + " of " + data.seqs[seq].length);
		frame = f;
		total = 0;
	}

	/** Steps one frame, from the last back to the first. */
	public void nextFrame() {
		frame = (frame + 1) % data.seqs[seq].length;
		total = 0;
	}

	/** Adds time; once the total reaches the wait time, steps one frame (wrapping) and keeps the rest. */
	public void nextFrame(int time) {
		int wait = data.waits[seq];
		total += time;
		if (total < wait)
			return;
		int rest = wait > 0 ? total % wait : 0;
		nextFrame();
		total = rest;
	}

	/** Like nextFrame(time) but stops on the last frame; true whenever the sprite is on it. */
	public boolean nextFrameToEnd(int time) {
		int last = data.seqs[seq].length - 1;
		if (frame < last)
			nextFrame(time);
		return frame == last;
	}

	/** Wait time of the current sequence. */
	public int getWaitTime() {
		return data.waits[seq];
	}

	/** Draws the current frame with its top-left corner at the position, if visible. */
	public void paint(Graphics g) {
		if (visible)
			g.drawImage(data.frames[data.seqs[seq][frame]], x, y, Graphics.TOP | Graphics.LEFT);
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

	/** Frame width: every frame of a sprite has the same size. */
	public int getWidth() {
		return data.width;
	}

	public int getHeight() {
		return data.height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
