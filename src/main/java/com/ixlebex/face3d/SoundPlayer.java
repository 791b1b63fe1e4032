package com.ixlebex.face3d;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time. Muting silences the current sound and those played after it.
 */
public class SoundPlayer {

    private Context mContext;
    private MediaPlayer mPlayer;
    private boolean mMuted;

    public SoundPlayer(Context context) {
        mContext = context;
    }

    /**
     * Stops the sound playing before. MediaPlayer.create answers null for a sound it can't
     * prepare, and then nothing plays.
     */
    public void playRawResource(int resId) {
        reset();
        mPlayer = MediaPlayer.create(mContext, resId);
        if (mPlayer != null) {
            setVolume();
            mPlayer.start();
        }
    }

    public void reset() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void mute() {
        mMuted = true;
        setVolume();
    }

    public void unmute() {
        mMuted = false;
        setVolume();
    }

    private void setVolume() {
        if (mPlayer != null) {
            float volume = mMuted ? 0f : 1f;
            mPlayer.setVolume(volume, volume);
        }
    }
}
