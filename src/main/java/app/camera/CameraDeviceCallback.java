// SKELETON: replaced by the area's real class.
package app.camera;

import android.hardware.camera2.CameraDevice;

public class CameraDeviceCallback extends CameraDevice.StateCallback {
    @Override
    public void onOpened(CameraDevice camera) { }
    @Override
    public void onDisconnected(CameraDevice camera) { }
    @Override
    public void onError(CameraDevice camera, int error) { }
}
