/*
 * Plays the hold sound through one shared SoundPool, which is built on the first getInstance call
 * and loads the clip once.
 */
package com.ixsalia.pos.hold;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ixsalia.infrastructure.R;

public class HoldSoundPlayer {

    private SoundPool pool;
    private Context context;
    private int soundId;
    private static HoldSoundPlayer mInstance;

    private HoldSoundPlayer(Context context) {
        this.context = context;
        init();
    }

    public static HoldSoundPlayer getInstance(Context context) {
        if (mInstance == null) {
            // The application context keeps the singleton from holding an activity; context
            // arguments on later calls are ignored.
            mInstance = new HoldSoundPlayer(context.getApplicationContext());
        }
        return mInstance;
    }

    private void init() {
        pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // SoundPool loads asynchronously, so a play call made before loading ends may give no
        // sound.
        soundId = pool.load(context, R.raw.hold, 1);
    }

    public void play() {
        pool.play(soundId, 1, 1, 0, 0, 1);
    }
}
