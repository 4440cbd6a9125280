// SKELETON: replaced by the area's real class.
package computer.fuji.al0.activities;

import android.app.Activity;

public class PhoneActivity extends Activity {
}
