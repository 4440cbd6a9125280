/*
 * Opens the front or back camera that VideoSession asks for, handing the result to
 * VideoSession.stateCallback on the background handler.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Opens the camera for the video session once the preview's texture is available; until then
 * VideoSession.textureListener runs it when the texture comes.
 */
public class StartPreviewTask implements Runnable {
    @Override
    public void run() {
        // The method does nothing until the texture is ready; PreviewTextureListener runs the task
        // again when the texture becomes available.
        if (!VideoSession.textureView.isAvailable()) {
            return;
        }
        CameraManager manager = VideoSession.activity.getSystemService(CameraManager.class);
        try {
            String cameraId = CameraSession.findCameraId(manager, VideoSession.useFrontCamera ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
            // VideoSession.stateCallback and backgroundHandler must be set before run is called;
            // the opened device then goes to CameraDeviceCallback.onOpened on that thread.
            manager.openCamera(cameraId, VideoSession.stateCallback, VideoSession.backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
