/*
 * Wraps a private SharedPreferences file: the two getters read flags that default to false when
 * unset, and setEnabled writes the notifications flag.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in the same preferences file AboutPhoneActivity writes.
 */
public class Settings {
    public static final String FLASH_ENABLED = "CAMERA_FLASH_ENABLED";
    public static final String AUDIO_DISABLED = "CAMERA_AUDIO_DISABLED";
    public static final String NOTIFICATIONS_ENABLED = "NOTIFICATION_LISTENER_SERVICE_NOTIFICATIONS_ENABLED";

    public SharedPreferences preferences;

    public Settings(Context context) {
        // The file is named after the package, so every Settings instance in the app reads and
        // writes one file.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean isFlashEnabled() {
        return preferences.getBoolean(FLASH_ENABLED, false);
    }

    public boolean isAudioDisabled() {
        return preferences.getBoolean(AUDIO_DISABLED, false);
    }

    /** Whether notifications other apps post are let through (NotificationListenerService reads it). */
    public void setEnabled(boolean enabled) {
        // apply updates memory at once and writes to disk in the background, so readers in this
        // process see the new value immediately.
        preferences.edit().putBoolean(NOTIFICATIONS_ENABLED, enabled).apply();
    }
}
