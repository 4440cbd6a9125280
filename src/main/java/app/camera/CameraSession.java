// SKELETON: replaced by the area's real class.
package app.camera;

import android.app.Activity;

import computer.fuji.al0.components.AutoFitTextureView;

public class CameraSession {
    public static boolean useFrontCamera;
    public static boolean audioEnabled;
    public static boolean flashEnabled;

    public static void start(Activity activity, AutoFitTextureView preview) { }
    public static void stop() { }
}
