package com.ixsalia.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays short alert sounds from raw resources (new order, due order). Each sound is loaded once
 * on its first play and played as soon as the load completes.
 */
public class SoundPlayer implements SoundPool.OnLoadCompleteListener {

    private final Context context;
    private final SoundPool pool;
    /** Raw resource id -> loaded sound id. */
    private final SparseIntArray sounds = new SparseIntArray();

    public SoundPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        pool.setOnLoadCompleteListener(this);
    }

    public void play(int rawResId) {
        int soundId = sounds.get(rawResId, 0);
        if (soundId == 0) {
            // The first play loads the sound; onLoadComplete plays it.
            soundId = pool.load(context, rawResId, 1);
            sounds.put(rawResId, soundId);
        } else {
            pool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status == 0) {
            soundPool.play(sampleId, 1, 1, 0, 0, 1);
        }
    }

    public void release() {
        pool.release();
    }
}
