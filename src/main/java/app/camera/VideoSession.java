// SKELETON: replaced by the area's real class.
package app.camera;

import android.media.MediaActionSound;
import android.os.Handler;
import android.os.HandlerThread;

import computer.fuji.al0.activities.CameraActivity;
import computer.fuji.al0.components.AutoFitTextureView;

public class VideoSession {
    public static boolean recording;
    public static CameraActivity activity;
    public static boolean useFrontCamera;
    public static boolean flashEnabled;
    public static PreviewTextureListener textureListener;
    public static CameraDeviceCallback stateCallback;
    public static HandlerThread backgroundThread;
    public static Handler backgroundHandler;
    public static AutoFitTextureView textureView;
    public static MediaActionSound actionSound;

    public static void stopRecordingVideo() { }
}
