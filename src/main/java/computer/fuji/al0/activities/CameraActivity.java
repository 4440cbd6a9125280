// SKELETON: replaced by the area's real class.
package computer.fuji.al0.activities;

import android.app.Activity;

import computer.fuji.al0.components.Button;

public class CameraActivity extends Activity {
    public static final int STATE_LOADING = 0;
    public static final int STATE_READY = 1;

    public Button btnFlipCamera;
    public Button btnRecord;
    public Button btnStop;
    public Button btnMode;

    public void setState(int state) { }
}
