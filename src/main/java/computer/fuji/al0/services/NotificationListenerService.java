/*
 * Each posted notification triggers a fresh preference read, and when the read gives false, the
 * notification is cancelled by its key.
 */
package computer.fuji.al0.services;

import android.service.notification.StatusBarNotification;

import app.ui.Settings;

/**
 * Clears every notification other apps post while the app's preference
 * NOTIFICATION_LISTENER_SERVICE_NOTIFICATIONS_ENABLED is false (its default); AboutPhoneActivity
 * sets it to true when the person leaves for the home screen.
 */
public class NotificationListenerService extends android.service.notification.NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // An unset preference reads as false, so notifications are cleared from the start.
        if (!new Settings(this).preferences.getBoolean(Settings.NOTIFICATIONS_ENABLED, false)) {
            cancelNotification(statusBarNotification.getKey());
        }
    }
}
