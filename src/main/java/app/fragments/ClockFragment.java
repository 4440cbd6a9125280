// SKELETON: replaced by the area's real class.
package app.fragments;

import android.app.Fragment;
import android.widget.TextView;

import app.contacts.ui.AlarmPresenter;
import computer.fuji.al0.components.Button;

public class ClockFragment extends Fragment {
    public TextView textTime;
    public TextView textAlarm;
    public Button btnCancelAlarm;
    public AlarmPresenter presenter;
}
