/*
 * Shows the device manufacturer, model and Android release on a screen that can appear over the
 * keyguard, and offers two buttons that leave the app for the system home screen. onCreate binds
 * the views and click handlers; onAttachedToWindow runs once the window is attached, measures any
 * display cutout and pads the logo so it clears a cutout in a top corner. exitToHome sets two
 * boolean preferences, stops the notification listener service and lock task mode, launches the
 * first home activity the package manager reports, and then kills the current process.
 */
package computer.fuji.al0.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.app.Activity;

import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;
import computer.fuji.al0.services.NotificationListenerService;

import app.ui.Alignment;
import app.ui.Settings;
import common.system.phone.helpers.PhoneNumbers;

import java.util.List;

public class AboutPhoneActivity extends Activity {
    public Button buttonClose;
    public Button buttonKeepLock;
    public Button buttonKeepLockSymbol;
    public TextView textManufacturer;
    public TextView textModel;
    public TextView textVersion;
    /**
     * Layout whose padding onAttachedToWindow adds to; it is assigned in onCreate, which runs
     * before the window is attached.
     */
    public RelativeLayout logo;

    /**
     * Runs after attachment so getRootWindowInsets has insets to read; below API level P nothing
     * is changed.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With a cutout present but none in the upper half, left stays 0 and right becomes the
        // screen width, which classifies as CENTER, so no padding is added.
        int left = 0;
        int right = 0;

        Alignment alignment = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Display display = window.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);

                int screenLeft = 0;
                int screenRight = point.x;
                // centerX decides which side a cutout sits on, centerY whether it counts as a top
                // cutout; a 1080 by 2340 display gives 540 and 1170.
                int centerX = point.x / 2;
                int centerY = point.y / 2;

                DisplayCutout displayCutout = window.getDecorView().getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    right = screenRight;
                    // keep the bounds of the last cutout found in the upper half of the screen
                    for (int i = 0, size = rects.size(); i < size; i++) {
                        if (rects.get(i).top <= centerY) {
                            left = rects.get(i).left;
                            right = rects.get(i).right;
                        }
                    }

                    // On a 1080-wide screen a cutout spanning 40 to 160 gives LEFT, 900 to 1040
                    // gives RIGHT, and 500 to 580 gives CENTER; a cutout starting exactly at 540
                    // matches none of the three tests and gives NOTHING.
                    if (left < centerX && right > centerX) {
                        alignment = Alignment.CENTER;
                    } else if (left < centerX && right <= centerX) {
                        alignment = Alignment.LEFT;
                    } else if (left > centerX && right > centerX) {
                        alignment = Alignment.RIGHT;
                    } else {
                        alignment = Alignment.NOTHING;
                    }

                } else {
                    // Without a cutout the bounds span the whole width and NOTHING leaves the
                    // padding untouched.
                    left = screenLeft;
                    right = screenRight;
                    alignment = Alignment.NOTHING;
                }

                // move the view away from a cutout in a top corner
                View layoutView = this.logo;
                // Existing padding is read first and added to, so padding set in the layout is
                // kept.
                int paddingStart = layoutView.getPaddingLeft();
                int paddingTop = layoutView.getPaddingTop();
                int paddingEnd = layoutView.getPaddingRight();
                int paddingBottom = layoutView.getPaddingBottom();

                if (alignment == Alignment.LEFT) {
                    // The start padding grows by the cutout's right edge, e.g. a cutout ending at
                    // 160 pushes the content 160 pixels further right.
                    layoutView.setPadding(paddingStart + right, paddingTop, paddingEnd, paddingBottom);
                } else if (alignment == Alignment.RIGHT) {
                    // The end padding grows by the distance from the cutout's left edge to the
                    // screen edge, e.g. 1080 minus 900 gives 180.
                    layoutView.setPadding(paddingStart, paddingTop, paddingEnd + (screenRight - left), paddingBottom);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_phone);

        PhoneNumbers.hideSystemUi(this);

        Window window = getWindow();
        // These flags let the activity show above the lock screen and ask the system to dismiss a
        // non-secure keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        logo = findViewById(R.id.about_phone_activity_logo);

        buttonClose = findViewById(R.id.about_phone_activity_button_close);
        buttonKeepLock = findViewById(R.id.about_phone_activity_button_keep_lock);
        buttonKeepLockSymbol = findViewById(R.id.about_phone_activity_button_keep_lock_symbol);

        textManufacturer = findViewById(R.id.about_phone_label_phone_manufacturer);
        textModel = findViewById(R.id.about_phone_label_phone_model);
        textVersion = findViewById(R.id.about_phone_label_phone_version);

        // Close only finishes this activity, while both keep-lock buttons run exitToHome.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttonKeepLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitToHome(AboutPhoneActivity.this);
            }
        });

        buttonKeepLockSymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitToHome(AboutPhoneActivity.this);
            }
        });

        // The Build fields are read at runtime from the system image.
        textManufacturer.setText(Build.MANUFACTURER);
        textModel.setText(Build.MODEL);
        textVersion.setText(Build.VERSION.RELEASE);
    }

    /**
     * Takes the activity as a parameter because it is static; the preference file is named after
     * the package, so other code reading that file sees both flags set to true.
     */
    public static void exitToHome(AboutPhoneActivity aboutPhoneActivity) {
        SharedPreferences sharedPreferences = aboutPhoneActivity.getSharedPreferences(aboutPhoneActivity.getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(Settings.NOTIFICATIONS_ENABLED, true).apply();
        sharedPreferences.edit().putBoolean("SHOULD_IGNORE_APP_SERVICES", true).apply();
        aboutPhoneActivity.stopService(new Intent(aboutPhoneActivity, NotificationListenerService.class));

        // Lock task mode is stopped before the home intent is started, since a pinned task keeps
        // other tasks from coming to the front.
        aboutPhoneActivity.stopLockTask();

        // queryIntentActivities lists every activity answering MAIN with the HOME category; get(0)
        // takes the first, throws IndexOutOfBoundsException on an empty list, and setPackage
        // limits the launch to that package.
        Intent home = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)

                .setPackage(aboutPhoneActivity.getPackageManager()
                        .queryIntentActivities(
                                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                                PackageManager.MATCH_DEFAULT_ONLY
                        )
                        .get(0)
                        .activityInfo.packageName
                );

        aboutPhoneActivity.startActivity(home);
        // The process is ended right after startActivity hands the home intent to the system, so
        // code after this call in this process does not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
