/*
 * Connects the camera activity to the shared static CameraSession and VideoSession state. The
 * constructor loads the flash and audio preferences and shows the loading state, and openCamera
 * copies those flags into CameraSession and starts the preview. switchMode toggles between photo
 * preview and video recording. When recording, it stops the video and restarts the photo session.
 * Otherwise it stops the photo session, rebuilds VideoSession's background thread, callbacks and
 * texture view, plays the start sound and starts the preview after a short delay. Finally it swaps
 * the record and stop buttons, locking the mode and flip buttons while recording.
 */
package app.contacts.ui;

import android.media.MediaActionSound;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import app.camera.CameraDeviceCallback;
import app.camera.CameraSession;
import app.camera.PreviewTextureListener;
import app.camera.StartPreviewTask;
import app.camera.VideoSession;
import app.ui.Settings;
import computer.fuji.al0.activities.CameraActivity;
import computer.fuji.al0.components.AutoFitTextureView;

public class CameraController {
    public CameraActivity activity;
    public Settings settings;
    public AutoFitTextureView preview;

    public boolean flashEnabled = false;
    public boolean audioEnabled = false;

    public CameraController(CameraActivity activity, AutoFitTextureView preview) {
        this.activity = activity;
        this.settings = new Settings(this.activity);
        this.flashEnabled = this.settings.isFlashEnabled();
        // Audio is enabled when the stored "audio disabled" setting is false.
        this.audioEnabled = !this.settings.isAudioDisabled();

        this.activity.btnFlipCamera.setIsActive(CameraSession.useFrontCamera);
        this.preview = preview;

        this.activity.setState(CameraActivity.STATE_LOADING);
    }

    // Open camera session
    public void openCamera() {
        this.activity.setState(CameraActivity.STATE_READY);
        // The static session flags are written before start is called, so the session it opens
        // uses the current preferences.
        CameraSession.audioEnabled = this.audioEnabled;
        CameraSession.flashEnabled = this.flashEnabled;
        CameraSession.start(this.activity, this.preview);
    }

    public void switchMode() {
        CameraSession.stop();
        // The recording flag is read once, before either branch changes it, so the button update
        // below follows the mode being left.
        boolean recording = VideoSession.recording;
        if (recording) {
            VideoSession.stopRecordingVideo();
            this.activity.setState(CameraActivity.STATE_READY);
            CameraSession.start(activity, preview);
        } else {
            CameraSession.stop();
            // Set up the video session on its own background thread
            VideoSession.activity = this.activity;
            VideoSession.useFrontCamera = CameraSession.useFrontCamera;
            VideoSession.flashEnabled = this.flashEnabled;
            VideoSession.textureListener = new PreviewTextureListener();
            VideoSession.stateCallback = new CameraDeviceCallback();
            // Any earlier background thread is quit safely before a new one replaces it, so
            // repeated switches do not pile up running threads.
            HandlerThread backgroundThread = VideoSession.backgroundThread;
            if (backgroundThread != null) {
                backgroundThread.quitSafely();
            }
            VideoSession.backgroundThread = new HandlerThread("VideoCameraBackground");
            VideoSession.backgroundThread.start();
            // The handler is bound to the new thread's looper, so work posted to it runs off the
            // UI thread.
            VideoSession.backgroundHandler = new Handler(VideoSession.backgroundThread.getLooper());
            VideoSession.textureView = this.preview;
            this.preview.setInvisible(true);
            VideoSession.textureView.setSurfaceTextureListener(VideoSession.textureListener);
            VideoSession.actionSound = new MediaActionSound();
            VideoSession.actionSound.play(MediaActionSound.START_VIDEO_RECORDING);
            // StartPreviewTask runs 250 ms later, on a handler for the calling thread's looper.
            new Handler().postDelayed(new StartPreviewTask(), 250L);
        }

        // Leaving recording shows the record button and re-enables mode and flip; starting it
        // shows stop and disables both, so the camera cannot be changed mid-recording.
        if(recording) {
            this.activity.btnRecord.setVisibility(View.VISIBLE);
            this.activity.btnStop.setVisibility(View.GONE);
            this.activity.btnMode.setIsDisabled(false);
            this.activity.btnFlipCamera.setIsDisabled(false);
        } else {
            this.activity.btnRecord.setVisibility(View.GONE);
            this.activity.btnStop.setVisibility(View.VISIBLE);
            this.activity.btnMode.setIsDisabled(true);
            this.activity.btnFlipCamera.setIsDisabled(true);
        }
    }
}
