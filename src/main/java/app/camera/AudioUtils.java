/*
 * Keeps one static looping MediaPlayer for a ringtone. play replaces any earlier player with a new
 * one on the notification-ringtone usage, stopPlayback halts it, and release frees it and sets it
 * to null. A sound that fails to open leaves player null, so the other two methods then do
 * nothing.
 */
package app.camera;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Rings an incoming call through a MediaPlayer when the default ringtone can't be played. The
 * player is static: the service starts it, the call screen stops and frees it.
 */
public class AudioUtils {
    public static MediaPlayer player;

    /** Plays the sound at uri in a loop on the ring stream; a sound that can't be opened stays silent. */
    public static void play(Context context, Uri uri) {
        // The earlier player is freed first, so at most one player holds audio resources at a
        // time.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        player.setLooping(true);
        try {
            player.setDataSource(context, uri);
            player.prepare();
            player.start();
        } catch (IOException e) {
            // Setting player to null here means stopPlayback and release skip it afterwards.
            player.release();
            player = null;
        }
    }

    public static void stopPlayback() {
        // Only a playing player is stopped; a stopped one stays in the field until release frees
        // it.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /** Frees the player once it is stopped; with all, a playing one too. */
    public void release(boolean all) {
        // This is an instance method, yet any instance frees the one shared static player. With
        // all false, a player that is still playing is kept.
        if (player != null && (all || !player.isPlaying())) {
            player.release();
            player = null;
        }
    }
}
