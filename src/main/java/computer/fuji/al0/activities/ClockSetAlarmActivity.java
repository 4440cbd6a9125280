/*
 * Collects an alarm time from a 24-hour time picker, a label, and an on/off flag held on
 * AlarmEditor. The enabled button flips editor.enabled and mirrors it in its look. Save copies the
 * label into the editor, schedules the picked hour and minute through AlarmSchedule only when the
 * flag is on, and closes either way.
 */
package computer.fuji.al0.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import app.camera.AlarmSchedule;
import app.contacts.ui.AlarmEditor;
import app.contacts.ui.ToggleController;
import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;
import computer.fuji.al0.components.TextInput;

/**
 * The alarm form: a time, a label and the enabled toggle. Save schedules an enabled alarm and
 * closes.
 */
public class ClockSetAlarmActivity extends Activity {
    public TimePicker timePicker;
    public TextInput labelInput;
    public Button btnEnabled;
    public Button btnSave;
    public Button btnClose;
    public ToggleController toggle;
    public AlarmEditor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_set_alarm);

        timePicker = findViewById(R.id.clock_set_alarm_activity_time_picker);
        labelInput = findViewById(R.id.clock_set_alarm_activity_label);
        btnEnabled = findViewById(R.id.clock_set_alarm_activity_button_enabled);
        btnSave = findViewById(R.id.clock_set_alarm_activity_button_save);
        btnClose = findViewById(R.id.clock_set_alarm_activity_button_close);
        // The picker shows hours 0 to 23, the same range getHour returns on Save.
        timePicker.setIs24HourView(true);

        toggle = new ToggleController(btnEnabled);
        editor = new AlarmEditor(this);

        btnEnabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.enabled = !editor.enabled;
                btnEnabled.setIsActive(editor.enabled);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.label = labelInput.getText().toString();
                // A disabled alarm closes the form with nothing scheduled; the label is still
                // written to the editor first.
                if (editor.enabled) {
                    AlarmSchedule.set(ClockSetAlarmActivity.this, timePicker.getHour(), timePicker.getMinute());
                }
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
     * Sets only the label field and the button's look; editor.enabled, which Save reads, is left
     * as it was.
     */
    public void showAlarm(String label, boolean enabled) {
        labelInput.setTypedText(label);
        btnEnabled.setIsActive(enabled);
    }
}
