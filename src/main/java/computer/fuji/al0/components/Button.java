/*
 * A TextView made clickable, centered and padded, whose colors follow two flags. Each setter
 * stores its flag and then calls updateColors, and disabled outranks active. The PreferenceHost
 * setActive maps onto setIsActive.
 */
package computer.fuji.al0.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.screens.PreferenceHost;
import computer.fuji.al0.R;

/**
 * A text button with three looks: normal, active (inverted) and disabled (dimmed, takes no
 * clicks).
 */
public class Button extends TextView implements PreferenceHost {
    public boolean isActive = false;
    public boolean isDisabled = false;

    public Button(Context context) {
        this(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels and cast down to a whole number, e.g. 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        updateColors();
    }

    public void setIsActive(boolean active) {
        isActive = active;
        updateColors();
    }

    public void setIsDisabled(boolean disabled) {
        isDisabled = disabled;
        // Kept in step with the view's enabled state, so isEnabled() reports the flag too.
        setEnabled(!disabled);
        updateColors();
    }

    @Override
    public void setActive(boolean active) {
        setIsActive(active);
    }

    @Override
    public boolean performClick() {
        // A disabled button returns false and never reaches the click listener.
        return !isDisabled && super.performClick();
    }

    /**
     * final because the constructor calls it. For example, disabled and active together give the
     * disabled colors.
     */
    public final void updateColors() {
        int background = isDisabled ? R.color.button_disabled_background
                : isActive ? R.color.button_active_background : R.color.button_background;
        int text = isDisabled ? R.color.button_disabled_text
                : isActive ? R.color.button_active_text : R.color.button_text;
        setBackgroundColor(getContext().getColor(background));
        setTextColor(getContext().getColor(text));
    }
}
