/*
 * Holds the video capture state in statics shared by StartPreviewTask, PreviewTextureListener and
 * CameraDeviceCallback, and ends a recording. stopRecordingVideo closes the session before it
 * stops the recorder, then stops and releases the recorder and closes the device. After that it
 * releases the preview surface, registers the finished MP4 in the media store and shows the
 * preview again.
 */
package app.camera;

import android.content.ContentValues;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.MediaActionSound;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.view.Surface;

import java.io.File;

import computer.fuji.al0.activities.CameraActivity;
import computer.fuji.al0.components.AutoFitTextureView;

/**
 * The video session: CameraController sets it up, StartPreviewTask opens the camera, and
 * CameraDeviceCallback starts the recording on the background thread.
 */
public class VideoSession {
    /**
     * Set to true by CameraDeviceCallback only after the recorder starts; set back to false at the
     * end of stopRecordingVideo.
     */
    public static boolean recording;
    public static CameraActivity activity;
    public static boolean useFrontCamera;
    public static boolean flashEnabled;
    public static PreviewTextureListener textureListener;
    public static CameraDeviceCallback stateCallback;
    public static HandlerThread backgroundThread;
    /**
     * The handler for openCamera, the session callbacks and the repeating request, so all of them
     * run on backgroundThread.
     */
    public static Handler backgroundHandler;
    public static AutoFitTextureView textureView;
    public static MediaActionSound actionSound;

    public static CameraDevice cameraDevice;
    public static CameraCaptureSession captureSession;
    public static MediaRecorder mediaRecorder;
    /** The preview's surface the recording session also draws on. */
    public static Surface previewSurface;
    /** The file being recorded. */
    public static File videoFile;

    /** Ends the recording, stores the file in the media store as a video and shows the preview again. */
    public static void stopRecordingVideo() {
        // The session is closed first, so the repeating request stops feeding the recorder's
        // surface before the recorder is stopped.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        // stop finishes the MP4 file; release then frees the recorder, which cannot be used again.
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        previewSurface.release();
        previewSurface = null;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, videoFile.getName());
        // The row points at the recorded file by its absolute path in the app's movies folder.
        values.put(MediaStore.MediaColumns.DATA, videoFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        // DATE_ADDED is counted in seconds, hence the division of the millisecond clock.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        recording = false;
        textureView.setInvisible(false);
    }
}
