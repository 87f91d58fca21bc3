/*
 * Plays a voice message through one MediaPlayer at a time. playVoice first stops and releases any
 * earlier player, then builds a new one on the stream chosen from the hands-free setting and
 * prepares it asynchronously. Playback starts in the prepared callback, which tells the listener
 * which stream it used; completion and errors reach the listener the same way. The player field is
 * the state shared by playVoice and stopVoice, and stopVoice clears it before releasing.
 */
package com.dalvavia.remind.utils.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dalvavia.remind.utils.sp.SpSetting;

/**
 * Plays one voice message (a local file or a URL) at a time. With hands-free off in the settings
 * it plays through the earpiece stream, and the listener is told so.
 */
public class HxVoicePlayer {
    private final Context context;
    private MediaPlayer player;

    public HxVoicePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void playVoice(String path, final VoiceMessagePlayListener listener) {
        // Releasing the old player first keeps two messages from playing over each other.
        stopVoice();
        // Read once per call, so the stream and the flag passed to startPlay and endPlay agree
        // even if the setting changes during playback.
        final boolean earPhone = !SpSetting.isVoiceMsgHandFreeEnable(context);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // Stored before preparing so that stopVoice can also cancel a message that is still being
        // prepared.
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                listener.startPlay(earPhone);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.endPlay(earPhone);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopVoice();
                listener.error(what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener and endPlay is not reported after error.
                return true;
            }
        });
        try {
            // The stream type has to be set before preparing for it to take effect.
            mediaPlayer.setAudioStreamType(earPhone ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopVoice();
            listener.error(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** Stops and releases the current player, if any. */
    public void stopVoice() {
        if (player == null) return;
        MediaPlayer mediaPlayer = player;
        // Cleared before stopping so that a later call returns at once instead of touching a
        // released player.
        player = null;
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            // Not started yet.
        }
        mediaPlayer.release();
    }
}
