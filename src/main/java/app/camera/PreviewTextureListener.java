/*
 * Starts video capture when the preview's texture appears: once the texture is available it runs a
 * StartPreviewTask, whose availability check then passes. Size changes and frame updates are
 * ignored.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * The preview's texture listener during video: starts the video camera when the texture
 * becomes available.
 */
public class PreviewTextureListener implements TextureView.SurfaceTextureListener {
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        new StartPreviewTask().run();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
}
