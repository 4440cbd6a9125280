/*
 * Checks that a notification posted by another package is cancelled while Settings is not enabled,
 * and kept once setEnabled(true) has been stored.
 */
package computer.fuji.al0.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import app.ui.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerServiceTest {
    @Test
    public void postedNotificationIsCancelledUntilEnabled() {
        NotificationListenerService s = Robolectric.setupService(NotificationListenerService.class);
        shadowOf(s).addActiveNotification("example.other", 1, new Notification());
        // The notification handed over is the one the shadow already holds, so an empty active
        // list afterwards shows that the service cancelled it.
        s.onNotificationPosted(s.getActiveNotifications()[0]);
        assertEquals(0, s.getActiveNotifications().length);

        new Settings(s).setEnabled(true);
        shadowOf(s).addActiveNotification("example.other", 2, new Notification());
        s.onNotificationPosted(s.getActiveNotifications()[0]);
        assertEquals(1, s.getActiveNotifications().length);
    }
}
