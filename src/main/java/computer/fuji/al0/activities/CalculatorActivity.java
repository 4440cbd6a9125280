/*
 * Runs a calculator screen that can appear over the lock screen. onCreate swaps the numpad's
 * default keys for a calculator key layout, creates a CalculatorPresenter with this activity, and
 * routes typed keys, clear and delete into presenter.onKeyPressed. showDisplay puts text on the
 * display and disables delete while that text is "0". The system UI is hidden at creation and
 * again each time the window regains focus.
 */
package computer.fuji.al0.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Activity;

import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;
import computer.fuji.al0.components.Numpad;

import app.calllog.NumpadKey;
import app.contacts.ui.CalculatorPresenter;
import common.system.phone.helpers.PhoneNumbers;

public class CalculatorActivity extends Activity {
    public Button buttonClose;
    public Button buttonClear;
    public Button buttonDelete;
    public TextView textDisplay;
    /**
     * Custom keypad whose children are replaced in onCreate with the calculator keys.
     */
    public Numpad numpad;

    public CalculatorPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.activity_calculator);

        PhoneNumbers.hideSystemUi(this);

        buttonClose = findViewById(R.id.calculator_activity_button_close);
        buttonClear = findViewById(R.id.calculator_activity_button_clear);
        buttonDelete = findViewById(R.id.calculator_activity_button_delete);
        textDisplay = findViewById(R.id.calculator_activity_text_view);
        numpad = findViewById(R.id.calculator_activity_numpad);
        // replace the default keys with the calculator layout
        numpad.removeAllViews();
        // The calculator keys are inflated into the numpad as their parent, and only then is
        // setupKeys called with the numpad's own keyHandler, so the keys it sets up are the
        // calculator ones.
        LinearLayout.inflate(numpad.context, R.layout.numpad_calculator, numpad);
        numpad.setupKeys(numpad.keyHandler);

        // Created after every view is bound, so the presenter is built with a fully wired
        // activity.
        presenter = new CalculatorPresenter(this);

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.activity.finish();
            }
        });

        // Clear and delete go through the same onKeyPressed path as numpad keys, using the
        // presenter's clearKey and deleteKey.
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onKeyPressed(presenter.clearKey);
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onKeyPressed(presenter.deleteKey);
            }
        });

        // Only onKeyTyped acts; onKeyUp and onKeyDown do nothing while presenter is set and throw
        // a NullPointerException when it is null.
        numpad.setNumpadEventsListener(new Numpad.NumpadEventsListener() {
            @Override
            public void onKeyUp(NumpadKey numpadKey, boolean shouldStopTone) {
                if (presenter == null) {
                    throw null;
                }
            }

            @Override
            public void onKeyTyped(NumpadKey numpadKey) {
                presenter.onKeyPressed(numpadKey);
            }

            @Override
            public void onKeyDown(NumpadKey numpadKey) {
                if (presenter == null) {
                    throw null;
                }
            }
        });
    }

    /**
     * System UI is hidden again whenever focus returns, for example after the notification shade
     * closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            PhoneNumbers.hideSystemUi(this);
        }
    }

    /**
     * Writes the given text to the display; delete is disabled only for the exact string "0", so
     * "0.5" or "10" keep it enabled.
     */
    public void showDisplay(String text) {
        textDisplay.setText(text);
        buttonDelete.setIsDisabled(text.equals("0"));
    }
}
