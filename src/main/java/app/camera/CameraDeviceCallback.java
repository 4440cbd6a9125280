/*
 * Drives the video camera once it opens. onOpened builds and prepares an MP4 MediaRecorder that
 * writes a new file in the app's movies folder. It then opens a capture session whose outputs are
 * the preview surface and the recorder's input surface. When that session is configured, it sends
 * a repeating record request to both surfaces and then starts the recorder. Every object it
 * creates goes into VideoSession's statics, which stopRecordingVideo later closes and releases.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * The video camera's state callback, on VideoSession's background thread: once the camera is open
 * it prepares a MediaRecorder, opens a capture session over the preview and the recorder, and
 * starts recording.
 */
public class CameraDeviceCallback extends CameraDevice.StateCallback {
    @Override
    public void onOpened(CameraDevice camera) {
        // The device is stored first so that stopRecordingVideo or the close callbacks can reach
        // it even if a later step fails.
        VideoSession.cameraDevice = camera;
        final MediaRecorder recorder = new MediaRecorder();
        File folder = VideoSession.activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // The millisecond timestamp in the name gives each recording its own file.
        VideoSession.videoFile = new File(folder, "VID_" + System.currentTimeMillis() + ".mp4");
        if (CameraSession.audioEnabled) {
            // MediaRecorder needs its sources set before setOutputFormat and its encoders after,
            // which is why the audio steps are split around the format call.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(VideoSession.videoFile.getAbsolutePath());
        // 10 Mbit/s of H.264 at 30 fps and 1920×1080.
        recorder.setVideoEncodingBitRate(10000000);
        recorder.setVideoFrameRate(30);
        recorder.setVideoSize(1920, 1080);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (CameraSession.audioEnabled) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        try {
            // If prepare fails, the method returns before any session exists, so recording stays
            // false and mediaRecorder is not set.
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        VideoSession.mediaRecorder = recorder;

        // This needs the texture to be available already; StartPreviewTask checks that before it
        // opens the camera.
        final Surface previewSurface = new Surface(VideoSession.textureView.getSurfaceTexture());
        VideoSession.previewSurface = previewSurface;
        final Surface recorderSurface = recorder.getSurface();
        final CameraDevice device = camera;
        try {
            // A request can only target surfaces that are outputs of its session, so both surfaces
            // are listed here.
            camera.createCaptureSession(Arrays.asList(previewSurface, recorderSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    VideoSession.captureSession = session;
                    try {
                        CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                        request.addTarget(previewSurface);
                        request.addTarget(recorderSurface);
                        // With torch mode the flash stays lit for the whole recording rather than
                        // firing once.
                        request.set(CaptureRequest.FLASH_MODE, VideoSession.flashEnabled ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
                        session.setRepeatingRequest(request.build(), null, VideoSession.backgroundHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The recorder starts only after frames are requested for its surface; if
                    // building the request fails, the method returns without starting it.
                    recorder.start();
                    VideoSession.recording = true;
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                }
            }, VideoSession.backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        // The device is closed and the static cleared so that no later step uses a dead device.
        camera.close();
        VideoSession.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        camera.close();
        VideoSession.cameraDevice = null;
    }
}
