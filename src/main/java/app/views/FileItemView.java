/*
 * Builds the dialog in the constructor: the layout is inflated straight into this view, its three
 * children are kept as fields, then the message is set.
 */
package app.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;

/**
 * The confirm dialog: a message over a confirm and a cancel button. Screens attach the listeners,
 * add it to their root layout and remove it to dismiss it.
 */
public class FileItemView extends LinearLayout {
    public TextView textMessage;
    public Button btnConfirm;
    public Button btnCancel;

    public FileItemView(Context context, String message) {
        super(context);
        inflate(context, R.layout.view_confirm_dialog, this);
        textMessage = findViewById(R.id.confirm_dialog_message);
        btnConfirm = findViewById(R.id.confirm_dialog_button_confirm);
        btnCancel = findViewById(R.id.confirm_dialog_button_cancel);
        textMessage.setText(message);
        // A clickable view consumes its touches, so taps on the dialog do not fall through to the
        // screen beneath it.
        setClickable(true);
    }
}
