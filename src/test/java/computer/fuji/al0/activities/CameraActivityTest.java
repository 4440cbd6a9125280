/*
 * Takes CameraActivity through preview, recording, stop, switching to the front camera, and
 * closing while recording, using two cameras added to Robolectric's CameraManager. The checks read
 * static fields of CameraSession and VideoSession, so the steps depend on running in this order.
 * After each action both the main looper and VideoSession's background looper are drained. Each
 * finished video is expected as a new row in the external media store.
 */
package computer.fuji.al0.activities;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import app.camera.CameraSession;
import app.camera.VideoSession;
import standin.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Work moves between the main thread and VideoSession.backgroundThread, each posting to the
     * other, so a single pass can leave work queued. Five rounds of idling both loopers let those
     * chains settle; while the thread field is null, only the main looper runs.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (VideoSession.backgroundThread != null) {
            for (int i = 0; i < 5; i++) {
                shadowOf(VideoSession.backgroundThread.getLooper()).idle();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Advances the main looper clock by 250 ms so that delayed work posted by the click runs,
     * drains both loopers, and then requires recording to have started.
     */
    void record(CameraActivity a) {
        a.btnRecord.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        idle();
        assertTrue(VideoSession.recording);
    }

    /**
     * LENS_FACING is the only key set; the later checks that "back" opens first and "front" after
     * the flip rely on it.
     */
    void addCamera(String id, int facing) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(c)).set(LENS_FACING, facing);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera(id, c);
    }

    @Test
    public void previewRecordStopFlip() {
        PhoneProviders.register();
        addCamera("back", CameraCharacteristics.LENS_FACING_BACK);
        addCamera("front", CameraCharacteristics.LENS_FACING_FRONT);
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity a = screen.get();
        assertEquals(View.VISIBLE, a.textLoading.getVisibility());

        // Nothing renders here, so the texture listener is called by hand; a 1 by 1 size is enough
        // for the session to open and the loading text to hide.
        SurfaceTexture texture = new SurfaceTexture(0);
        a.preview.setSurfaceTexture(texture);
        a.preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 1, 1);
        idle();
        assertEquals(View.GONE, a.textLoading.getVisibility());
        assertEquals("back", CameraSession.camera.getId());
        assertNotNull(CameraSession.session);

        record(a);
        assertEquals(View.VISIBLE, a.btnStop.getVisibility());
        assertTrue(a.btnMode.isDisabled && a.btnFlipCamera.isDisabled);
        // During recording the preview alpha is 0 and the mode and flip buttons are disabled; all
        // of this is undone after stop.
        assertEquals(0f, a.preview.getAlpha(), 0);
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(VideoSession.mediaRecorder).getAudioSource());

        a.btnStop.performClick();
        idle();
        assertFalse(VideoSession.recording);
        // The row must point at VideoSession.videoFile, with media_type 3 (MediaStore's video
        // type) and mime type video/mp4.
        Cursor c = a.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_data", "media_type", "mime_type"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(VideoSession.videoFile.getPath(), c.getString(0));
        assertEquals(3, c.getInt(1));
        assertEquals("video/mp4", c.getString(2));
        c.close();
        assertEquals(1f, a.preview.getAlpha(), 0);
        assertEquals(View.VISIBLE, a.btnRecord.getVisibility());
        assertFalse(a.btnMode.isDisabled || a.btnFlipCamera.isDisabled);
        assertEquals("back", CameraSession.camera.getId());

        a.btnFlipCamera.performClick();
        idle();
        assertEquals("front", CameraSession.camera.getId());
        assertTrue(a.btnFlipCamera.isActive);

        // Closed while recording: the video ends as with Stop and is stored, and the camera is released.
        record(a);
        a.btnClose.performClick();
        // Robolectric does not move the lifecycle forward when an activity finishes, so pause is
        // called by hand before checking that the camera was released.
        screen.pause();
        idle();
        assertFalse(VideoSession.recording);
        assertNull(VideoSession.cameraDevice);
        assertNull(CameraSession.camera);
        // Two rows are expected: the first video, and the one that close ended.
        c = a.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, null, null, null);
        assertEquals(2, c.getCount());
        c.close();
    }
}
