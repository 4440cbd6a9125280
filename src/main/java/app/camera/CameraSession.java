/*
 * Runs the photo preview from static state. start picks the camera by facing and opens it; once it
 * is open, startPreview wraps the preview's SurfaceTexture in a Surface and opens a single-output
 * capture session that repeats a preview request with the chosen flash mode. stop clears opening,
 * then closes the session, the device and the surface in that order, so an open that completes
 * later closes its own device. Every callback runs on a Handler bound to the Looper of the thread
 * that created it.
 */
package app.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.Surface;

import java.util.Collections;

import computer.fuji.al0.components.AutoFitTextureView;

/**
 * The photo preview: the back or front camera shown on the preview's surface through a repeating
 * request. One session at a time, held in statics.
 */
public class CameraSession {
    /**
     * Read when start or startPreview runs, so a change takes effect on the next start.
     */
    public static boolean useFrontCamera;
    /**
     * Not used here; CameraDeviceCallback reads it to decide whether video records sound.
     */
    public static boolean audioEnabled;
    public static boolean flashEnabled;

    public static CameraDevice camera;
    public static CameraCaptureSession session;
    /** The preview's surface the session draws on; released on stop. */
    public static Surface surface;
    /** The open the last start asked for; stop() drops it, and a camera that opens after that is closed. */
    public static CameraDevice.StateCallback opening;

    /** Opens the camera facing the chosen way; its preview starts once it is open. */
    public static void start(Activity activity, final AutoFitTextureView preview) {
        CameraManager manager = activity.getSystemService(CameraManager.class);
        try {
            String cameraId = findCameraId(manager, useFrontCamera ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
            // Each start makes a new callback and stores it in opening, so only the latest start's
            // open counts.
            opening = new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    // A stale open is dropped here. For example, start with the front camera, then
                    // call stop or start the back camera before the front one opens: opening no
                    // longer points to the front camera's callback, so the front device is closed.
                    if (opening != this) {
                        device.close();
                        return;
                    }
                    camera = device;
                    startPreview(preview);
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    // Only the device is closed; the statics stay as they are until stop.
                    device.close();
                }

                @Override
                public void onError(CameraDevice device, int error) {
                    device.close();
                }
            };
            // A Handler built with no arguments binds to the calling thread's Looper, so start
            // must run on a thread that has one, such as the main thread.
            manager.openCamera(cameraId, opening, new Handler());
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        // Cleared first, so an open still in progress closes its device instead of starting a
        // preview.
        opening = null;
        if (session != null) {
            session.close();
            session = null;
        }
        if (camera != null) {
            camera.close();
            camera = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /** The id of the first camera facing the given way (CameraCharacteristics.LENS_FACING_*). */
    public static String findCameraId(CameraManager manager, int lensFacing) throws CameraAccessException {
        // The first match in the provider's id order wins; the method returns null when no camera
        // faces that way.
        for (String id : manager.getCameraIdList()) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == lensFacing) {
                return id;
            }
        }
        return null;
    }

    private static void startPreview(AutoFitTextureView preview) {
        // A local copy is kept so the callbacks below use the device this preview was built for,
        // even if the static changes.
        final CameraDevice device = camera;
        SurfaceTexture texture = preview.getSurfaceTexture();
        // The Surface is kept in the static so that stop can release it.
        surface = new Surface(texture);
        final Surface target = surface;
        try {
            device.createCaptureSession(Collections.singletonList(target), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    session = captureSession;
                    try {
                        CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        request.addTarget(target);
                        request.set(CaptureRequest.FLASH_MODE, flashEnabled ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
                        // The request repeats until the session is closed; the torch mode keeps
                        // the light on for the whole preview.
                        captureSession.setRepeatingRequest(request.build(), null, new Handler());
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                }
            }, new Handler());
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
