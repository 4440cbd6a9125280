/*
 * Runs the camera screen: onCreate finds the views and makes a CameraController, onResume opens
 * the camera now or once the preview's surface arrives, and onPause ends any recording before
 * stopping the static CameraSession. Flip toggles CameraSession.useFrontCamera and restarts the
 * session on the preview, while Record, Stop and Mode all call controller.switchMode. setState
 * switches between the loading text and the ready preview with its controls.
 */
package computer.fuji.al0.activities;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import app.camera.CameraSession;
import app.camera.VideoSession;
import app.contacts.ui.CameraController;
import common.system.phone.helpers.PhoneNumbers;
import computer.fuji.al0.R;
import computer.fuji.al0.components.AutoFitTextureView;
import computer.fuji.al0.components.Button;

/**
 * Camera screen: the preview, Flip, Record/Stop and Mode. CameraController runs the sessions; the
 * camera opens once the preview's surface is there.
 */
public class CameraActivity extends Activity {
    /**
     * Values for setState; anything other than STATE_READY shows the loading view.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_READY = 1;

    public AutoFitTextureView preview;
    public TextView textLoading;
    public View controls;
    public Button btnClose;
    public Button btnFlipCamera;
    public Button btnRecord;
    public Button btnStop;
    public Button btnMode;

    public CameraController controller;

    /** Opens the camera when the preview's surface becomes available. */
    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            controller.openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Hidden here once and again each time onWindowFocusChanged reports regained focus.
        PhoneNumbers.hideSystemUi(this);

        preview = findViewById(R.id.camera_activity_preview);
        textLoading = findViewById(R.id.camera_activity_text_loading);
        controls = findViewById(R.id.camera_activity_controls);
        btnClose = findViewById(R.id.camera_activity_button_close);
        btnFlipCamera = findViewById(R.id.camera_activity_button_flip_camera);
        btnRecord = findViewById(R.id.camera_activity_button_record);
        btnStop = findViewById(R.id.camera_activity_button_stop);
        btnMode = findViewById(R.id.camera_activity_button_mode);

        // Made after the views are found, as it takes this activity and the preview.
        controller = new CameraController(this, preview);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        View.OnClickListener switchMode = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.switchMode();
            }
        };
        // Record, Stop and Mode share one listener, so a press on any of them makes the same
        // switchMode call.
        btnRecord.setOnClickListener(switchMode);
        btnStop.setOnClickListener(switchMode);
        btnMode.setOnClickListener(switchMode);

        btnFlipCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // useFrontCamera is static, so the choice outlives this activity within the
                // process.
                CameraSession.useFrontCamera = !CameraSession.useFrontCamera;
                btnFlipCamera.setIsActive(CameraSession.useFrontCamera);
                // Stopped and started again so the other camera takes over the same preview.
                CameraSession.stop();
                CameraSession.start(CameraActivity.this, preview);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview's surface may come later; the listener opens the camera then.
        if (preview.isAvailable()) {
            controller.openCamera();
        } else {
            preview.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        // Leaving while a video records ends it as Stop does, so that the video is stored.
        if (VideoSession.recording) {
            controller.switchMode();
        }
        // Stopped before super.onPause and only after any recording has been ended.
        CameraSession.stop();
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System UI is hidden again each time the window regains focus.
        if (hasFocus) {
            PhoneNumbers.hideSystemUi(this);
        }
    }

    /** STATE_LOADING shows the loading text; STATE_READY shows the preview and the controls. */
    public void setState(int state) {
        boolean ready = state == STATE_READY;
        textLoading.setVisibility(ready ? View.GONE : View.VISIBLE);
        // setInvisible is AutoFitTextureView's own; the preview is hidden while loading and shown
        // when ready.
        preview.setInvisible(!ready);
        // INVISIBLE rather than GONE keeps the controls' space in the layout while loading.
        controls.setVisibility(ready ? View.VISIBLE : View.INVISIBLE);
    }
}
