package ixnoza.shooterpro;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
/** The pool that plays the sounds. */
private SoundPool mSoundPool;

/** Maps sound keys to SoundPool sound ids. */
private HashMap<Integer, Integer> mSoundPoolMap;

/** For accessing the audio service */
private AudioManager mAudioManager;

private Context mContext;

/**
 * Creates the sound pool and the sound map and gets the audio service.
 * @param theContext - the Android context
 */
public void initSounds(Context theContext) {
    mContext = theContext;
    // At most 4 streams play at once.
    mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    mSoundPoolMap = new HashMap<Integer, Integer>();
	mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
}

/** 
 * Loads the sound under the keys 1 and 2. Doesn't play.
 * @param Index - not used
 * @param SoundID - the Android resource ID of the sound. 
 * 	R.raw.somesound.
 */
public void addSound(int Index, int SoundID) {
	// Index is ignored. The same resource is loaded twice, under keys 1 and 2 with priorities 1
	// and 2, and each call replaces both.
	mSoundPoolMap.put(1, mSoundPool.load(mContext, SoundID, 1));
	mSoundPoolMap.put(2, mSoundPool.load(mContext, SoundID, 2));
}

/**
 * Play a sound file from my sound pool.
 * @param index - the key of the sound
 */
public void playSound(int index) {
	float streamVolume = mAudioManager
			.getStreamVolume(AudioManager.STREAM_MUSIC);
	
  // Any key other than 1 or 2, or a call before addSound, gets null from the map, and unboxing it
  // throws a NullPointerException.
  mSoundPool.play(mSoundPoolMap.get(index), streamVolume,
          streamVolume, 1, 0, 1.0f);
	
}

public void playLoopedSound(int index)
{
	
	float streamVolume = mAudioManager
			.getStreamVolume(AudioManager.STREAM_MUSIC);
	
  // A loop value of -1 repeats until the stream is stopped.
  mSoundPool.play(mSoundPoolMap.get(index), streamVolume,
          streamVolume, 1, -1, 1.0f);
	
}

}
