// SKELETON: replaced by the area's real class.
package computer.fuji.al0.activities;

import android.app.Activity;
import android.view.View;

import computer.fuji.al0.components.TextInput;

public class PhoneContactsNewActivity extends Activity {
    public static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";

    public TextInput numberField;

    public void requestFocusOn(View field) { }
}
