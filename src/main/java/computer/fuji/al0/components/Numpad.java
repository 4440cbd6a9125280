/*
 * Inflates the numpad layout into itself, lays it out vertically and binds one shared KeyHandler
 * as the touch listener of every Button at any depth. Events reach the one listener set by
 * setNumpadEventsListener; until it is set, touches pass through untouched. A cancelled touch
 * (e.g. a scroll taking over) ends with onKeyUp alone, so nothing is typed.
 */
package computer.fuji.al0.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.calllog.NumpadKey;
import computer.fuji.al0.R;

/**
 * Keys 1-9, *, 0 and # by default (layout numpad). Every Button it holds is a key: its text is the
 * key's value. A press sends onKeyDown, the release onKeyTyped and onKeyUp.
 */
public class Numpad extends LinearLayout {
    public Context context;
    public KeyHandler keyHandler = new KeyHandler();
    public NumpadEventsListener listener;

    public Numpad(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.numpad, this);
        setupKeys(keyHandler);
    }

    public void setNumpadEventsListener(NumpadEventsListener listener) {
        this.listener = listener;
    }

    public void setupKeys(View.OnTouchListener handler) {
        bindKeys(this, handler);
    }

    /**
     * Walks the tree depth first. A nested row of keys is reached by recursion, and any view that
     * is neither a Button nor a group is left alone.
     */
    public static void bindKeys(ViewGroup group, View.OnTouchListener handler) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                child.setOnTouchListener(handler);
            } else if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child, handler);
            }
        }
    }

    public interface NumpadEventsListener {
        void onKeyDown(NumpadKey numpadKey);

        void onKeyUp(NumpadKey numpadKey, boolean shouldStopTone);

        void onKeyTyped(NumpadKey numpadKey);
    }

    public class KeyHandler implements View.OnTouchListener {
        /** Whether the key now held down sent onKeyDown, which starts a tone. */
        public boolean toneStarted = false;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only Buttons get this listener, so the cast holds.
            Button key = (Button) view;
            if (listener == null) {
                // Returning false leaves the event to the view, so the key is not highlighted
                // either.
                return false;
            }
            NumpadKey numpadKey = new NumpadKey(key.getText().toString());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    key.setIsActive(true);
                    toneStarted = true;
                    listener.onKeyDown(numpadKey);
                    break;
                case MotionEvent.ACTION_UP:
                    key.setIsActive(false);
                    listener.onKeyTyped(numpadKey);
                    // onKeyTyped comes before onKeyUp, and the flag is read before it is reset.
                    listener.onKeyUp(numpadKey, toneStarted);
                    toneStarted = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    key.setIsActive(false);
                    listener.onKeyUp(numpadKey, toneStarted);
                    toneStarted = false;
                    break;
                default:
                    break;
            }
            // Consuming every event, moves included, keeps the later up or cancel coming to this
            // listener, and the Button's own click handling never runs.
            return true;
        }
    }
}
