/*
 * Holds one lazily created SoundPool behind a synchronized singleton. addSound creates the pool
 * and loads the beep once. Each of the three play methods plays that same sound, and does nothing
 * until addSound has run.
 */
package com.solvirio.salesman.yaoyiyao;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solvirio.salesman.R;

/**
 * The shake screen's sounds: a shake, a prize and nothing won (the app's one beep for each).
 */
public class NeedForSound {
    private static NeedForSound instance;
    private SoundPool pool;
    private int beep;

    public static synchronized NeedForSound getInstance() {
        if (instance == null) {
            instance = new NeedForSound();
        }
        return instance;
    }

    public void addSound(Context context) {
        if (pool == null) {
            // Up to three streams can play at once; later addSound calls keep the first pool and
            // sample.
            pool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            beep = pool.load(context, R.raw.beep, 1);
        }
    }

    public void playStartSound() {
        play();
    }

    public void playEndSound() {
        play();
    }

    public void playNothingSound() {
        play();
    }

    private void play() {
        if (pool != null) {
            pool.play(beep, 1, 1, 0, 0, 1);
        }
    }
}
