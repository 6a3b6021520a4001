/*
 * loadMP3() must run before play(), pause(), resume() or release(), as they all use the player it
 * creates; it builds an android.resource URI from the package name and resource id and prepares
 * synchronously.
 */
package quameno.android.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Plays one raw resource on a loop.
 */
public class MP3Player {

	private MediaPlayer player;

	public MP3Player() {
	}


	public void loadMP3(Context c, int res) throws IOException {
		this.player = new MediaPlayer();
		this.player.setDataSource(c, Uri.parse("android.resource://" + c.getPackageName() + "/" + res));
		this.player.setLooping(true);
		this.player.prepare();
	}


	public void play() {
		this.player.start();
	}


	public void pause() {
		this.player.pause();
	}


	public void resume() {
		this.player.start();
	}


	public void release() {
		this.player.release();
	}

}
