/*
 * Runs AboutPhoneActivity under Robolectric and checks that the manufacturer, model and release it
 * shows match android.os.Build. Then it checks that the keep-lock button sets two preference
 * flags, stops NotificationListenerService and launches the home app, and that close finishes the
 * screen. The home app is registered with the package manager before the activity is built.
 */
package computer.fuji.al0.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import computer.fuji.al0.services.NotificationListenerService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutPhoneActivityTest {
    @Test
    public void showsBuildAndKeepLockLeavesForHome() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "a.home";
        // Makes "a.home" the answer to the home intent; the package checked on the started
        // activity below comes from this entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        AboutPhoneActivity a = Robolectric.buildActivity(AboutPhoneActivity.class).setup().get();
        assertEquals(Build.MANUFACTURER, a.textManufacturer.getText().toString());
        assertEquals(Build.MODEL, a.textModel.getText().toString());
        assertEquals(Build.VERSION.RELEASE, a.textVersion.getText().toString());

        // One click has three effects, checked in turn: both flags written, the listener service
        // stopped, and home started.
        a.buttonKeepLockSymbol.performClick();
        // The flags are read from the preferences file named after the package, opened in private
        // mode 0.
        SharedPreferences p = a.getSharedPreferences(a.getPackageName(), 0);
        assertTrue(p.getBoolean("NOTIFICATION_LISTENER_SERVICE_NOTIFICATIONS_ENABLED", false));
        assertTrue(p.getBoolean("SHOULD_IGNORE_APP_SERVICES", false));
        assertEquals(NotificationListenerService.class.getName(),
                shadowOf(a).getNextStoppedService().getComponent().getClassName());
        assertEquals("a.home", shadowOf(a).getNextStartedActivity().getPackage());
        a.buttonClose.performClick();
        assertTrue(a.isFinishing());
    }
}
