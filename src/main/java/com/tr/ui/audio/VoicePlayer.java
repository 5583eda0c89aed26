package com.tr.ui.audio;

import android.media.MediaPlayer;

import com.utils.http.ServerAddress;

/**
 * Plays one voice file at a time from its address (a path alone is one on the server), as the Q&A
 * lists play theirs: a tap on the one playing stops it, a tap on another one stops it and plays
 * that one.
 */
public class VoicePlayer {

    private MediaPlayer player;
    private String playing;

    /** Plays source, or stops it when it is the one playing; false when it cannot be played. */
    public boolean play(String source) {
        boolean again = source != null && source.equals(playing);
        release();
        if (again || source == null || source.length() == 0) {
            return again;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(source.startsWith("http") ? source : ServerAddress.url(source));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                }
            });
            player.prepareAsync();
            playing = source;
            return true;
        } catch (Exception e) {
            release();
            return false;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = null;
    }
}
