/*
 * A TextureView with one extra: setInvisible switches full transparency on and off while the view
 * stays laid out.
 */
package computer.fuji.al0.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera preview. Hiding it keeps its surface alive, so it is made transparent instead.
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInvisible(boolean invisible) {
        // Alpha is either 0 or 1, never in between.
        setAlpha(invisible ? 0f : 1f);
    }
}
