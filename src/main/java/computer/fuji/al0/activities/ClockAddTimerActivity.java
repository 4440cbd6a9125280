/*
 * Builds a countdown length from digits typed on the numpad and stores it as a timer. Digit keys
 * append to display.input and Delete drops its last character, each followed by updateDisplay.
 * Start turns display.splitDigits(input) into a number of seconds, saves a TimedRecord through
 * MediaRepository and finishes. display.input is the only state the keys and buttons share.
 */
package computer.fuji.al0.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.calllog.NumpadKey;
import app.calllog.TimedRecord;
import app.camera.MediaRepository;
import app.contacts.ui.TimerDisplay;
import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;
import computer.fuji.al0.components.Numpad;

/**
 * A new timer: typed digits read as hours, minutes and seconds; Start stores a timer ending that
 * long from now and closes.
 */
public class ClockAddTimerActivity extends Activity {
    public TextView timerText;
    public Button btnStart;
    public Button btnDelete;
    public Button btnClose;
    public Numpad numpad;
    public TimerDisplay display;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_add_timer);

        timerText = findViewById(R.id.clock_add_timer_activity_text);
        btnStart = findViewById(R.id.clock_add_timer_activity_button_start);
        btnDelete = findViewById(R.id.clock_add_timer_activity_button_delete);
        btnClose = findViewById(R.id.clock_add_timer_activity_button_close);
        numpad = findViewById(R.id.clock_add_timer_activity_numpad);

        display = new TimerDisplay(this);

        numpad.setNumpadEventsListener(new Numpad.NumpadEventsListener() {
            @Override
            public void onKeyDown(NumpadKey numpadKey) {
            }

            @Override
            public void onKeyUp(NumpadKey numpadKey, boolean shouldStopTone) {
            }

            /** Only digits are taken; * and # do nothing. */
            @Override
            public void onKeyTyped(NumpadKey numpadKey) {
                // matches needs the whole key value to be a single digit, so any longer or
                // non-digit value is dropped.
                if (numpadKey.value.matches("[0-9]")) {
                    display.input = display.input.concat(numpadKey.value);
                    display.updateDisplay();
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the last typed digit and redraws the display from what is left.
                display.input = display.input.substring(0, display.input.length() - 1);
                display.updateDisplay();
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] parts = display.splitDigits(display.input);
                // parts[0] holds seconds, parts[1] minutes and parts[2] hours. For example, parts
                // "30", "1" and "" give 0 * SECONDS_PER_HOUR + 1 * 60 + 30 = 90 seconds.
                long seconds = toNumber(parts[2]) * TimerDisplay.SECONDS_PER_HOUR + toNumber(parts[1]) * 60 + toNumber(parts[0]);
                // The shown text ("1m 30s") is the label; the creation time is the id.
                TimedRecord record = new TimedRecord(String.valueOf(System.currentTimeMillis()), 0, timerText.getText().toString(), seconds);
                MediaRepository.save(ClockAddTimerActivity.this, record);
                finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * An empty part counts as zero, so a short input leaves the higher fields at zero; other text
     * goes to Long.parseLong, which throws NumberFormatException on anything but a number.
     */
    public static long toNumber(String digits) {
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
