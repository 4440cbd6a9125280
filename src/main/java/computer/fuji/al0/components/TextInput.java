/*
 * An EditText whose only addition, setTypedText, replaces the text when it differs and moves the
 * cursor to the end.
 */
package computer.fuji.al0.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field the system keyboard types into.
 */
public class TextInput extends EditText {

    public TextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text, unless it is shown already, so a text watcher calling this does not loop. */
    public void setTypedText(String text) {
        if (!getText().toString().equals(text)) {
            setText(text);
            // For example, "555" leaves the cursor after the third digit.
            setSelection(text.length());
        }
    }
}
