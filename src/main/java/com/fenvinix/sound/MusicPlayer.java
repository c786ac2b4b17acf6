package com.fenvinix.sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Wraps one Android MediaPlayer for a raw resource. Volume is on the game's 0 to 100 scale.
 */
public class MusicPlayer {
	private Context context;
	private MediaPlayer player;
	private boolean repeat;
	private int volume = 100;

	public MusicPlayer(Context context) {
		this.context = context;
	}

	// Leaves a prepared player for the raw resource id, replacing any earlier one.
	public void initPlayer(int id) {
		closePlayer();
		player = MediaPlayer.create(context, id);
		player.setLooping(repeat);
		setVolume(volume);
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
		if (player != null)
			player.setLooping(repeat);
	}

	// Kept to the game's 0..100 scale, as MediaPlayer takes 0..1.
	public void setVolume(int vol) {
		if (vol < 0)
			vol = 0;
		else if (vol > 100)
			vol = 100;
		volume = vol;
		if (player != null)
			player.setVolume(vol / 100f, vol / 100f);
	}

	public MediaPlayer getPlayer() {
		return player;
	}

	// true while the sound is playing.
	public boolean getState() {
		return player != null && player.isPlaying();
	}

	public void closePlayer() {
		if (player != null) {
			if (player.isPlaying())
				player.stop();
			player.release();
			player = null;
		}
	}
}
