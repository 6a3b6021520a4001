/*
 * Loads sound resources into one SoundPool of up to five music-stream voices and plays them,
 * caching the pool's sample id per resource id so each resource loads once. The load listener
 * plays every sample that finishes loading successfully, so loading alone starts playback. After
 * stopAllSounds releases the pool, uncached loads and all plays return -1.
 */
package quameno.android.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.torrenix.androidsoccer.MyConfigFile2;

import java.util.HashMap;

import quameno.android.framework.ErrorReporter;

public class SoundManager {

	private SoundPool mSoundPool; 
	private HashMap<Integer, Integer> mSoundPoolMap; 
	private Context mContext;
	private float streamVolume;
	
	public SoundManager(Context theContext) { 
		mContext = theContext; 
		mSoundPoolMap = new HashMap<Integer, Integer>(); 
		mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0); 
		streamVolume = 0.99f;

		// Play each sound as soon as it has finished loading
		mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				if (status == 0) {
					soundPool.play(sampleId, streamVolume, streamVolume, 1, 0, 1f);
				}
			}
		});
	} 

	 
	public int loadSound(int res_id) {
		int sound_id = -1;
		// A cached resource returns its stored sample id without loading again.
		if (mSoundPoolMap.containsKey(res_id) == false) {
			if (mSoundPool != null) {
				sound_id = mSoundPool.load(mContext, res_id, 1);
				mSoundPoolMap.put(res_id, sound_id);
			}
		} else {
			sound_id = mSoundPoolMap.get(res_id);
		}

		return sound_id;
	}


	public int playSound(int res_id) {
		int i=-1;
		try {
			if (MyConfigFile2.IS_MUTE == 0) {
				int sound_id = this.loadSound(res_id);
				if (mSoundPool != null) {
					// Returns the stream id, or -1 when muted, after release, or on an exception.
					i = mSoundPool.play(sound_id, streamVolume, streamVolume, 1, 0, 1f);
				}
			}
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}
		return i;
	} 

	public void stopSound(int stream) { 
		// Skips the -1 that playSound returns when nothing played.
		if (stream >= 0 && mSoundPool != null) {
			mSoundPool.stop(stream); 
		}
	}
	
	
	public void stopAllSounds() {
		try {
			mSoundPool.release();
			mSoundPool = null;
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}
	}
	

}
