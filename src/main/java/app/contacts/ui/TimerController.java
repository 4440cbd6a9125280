// SKELETON: replaced by the area's real class.
package app.contacts.ui;

import android.app.Activity;

public class TimerController {
    public Activity activity;
    public ItemListLoader loader;

    public TimerController(Activity activity, ItemListLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public void update() { }
}
