/*
 * Shows the clock tab and ties its ticking to visibility: onResume, onPause and onHiddenChanged
 * start or stop a Timer kept in AlarmPresenter.timer, whose ClockTickTask is handed the presenter
 * and runs every second. The alarm buttons either cancel the scheduled alarm through AlarmSchedule
 * and refresh the presenter, or open ClockSetAlarmActivity.
 */
package app.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Timer;

import app.camera.AlarmSchedule;
import app.contacts.ui.AlarmPresenter;
import app.contacts.ui.ClockTickTask;
import computer.fuji.al0.R;
import computer.fuji.al0.activities.ClockSetAlarmActivity;
import computer.fuji.al0.components.Button;

/**
 * The clock tab: the time, ticked once a second while the tab is shown, and the next alarm.
 */
public class ClockFragment extends Fragment {
    public TextView textTime;
    public TextView textAlarm;
    public Button btnCancelAlarm;
    public Button btnSetAlarm;
    public AlarmPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock_clock, container, false);
        textTime = view.findViewById(R.id.fragment_clock_clock_text_time);
        textAlarm = view.findViewById(R.id.fragment_clock_clock_text_alarm);
        btnCancelAlarm = view.findViewById(R.id.fragment_clock_clock_button_cancel_alarm);
        btnSetAlarm = view.findViewById(R.id.fragment_clock_clock_button_set_alarm);

        // The presenter also holds the tick Timer, so it must exist before any start or stop call
        // below.
        presenter = new AlarmPresenter(this);

        btnCancelAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmSchedule.cancel(getContext());
                // Refreshed here too, since onResume and onHiddenChanged are the only other
                // refresh calls in this fragment.
                presenter.refresh();
            }
        });
        btnSetAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ClockSetAlarmActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
        // A hidden tab still resumes; in that case ticking waits for onHiddenChanged(false).
        if (!isHidden()) {
            startTicking();
        }
    }

    @Override
    public void onPause() {
        // Stopped before super so no tick runs on a paused fragment.
        stopTicking();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopTicking();
        } else {
            presenter.refresh();
            startTicking();
        }
    }

    /** A cancelled Timer cannot be reused, so each start makes a new one. */
    public void startTicking() {
        stopTicking();
        presenter.timer = new Timer();
        // Delay 0 makes the first tick run at once rather than a second later.
        presenter.timer.schedule(new ClockTickTask(presenter), 0, 1000);
    }

    public void stopTicking() {
        // The timer is null once stopped, so stopping twice does nothing and startTicking can
        // always call it first.
        if (presenter.timer != null) {
            presenter.timer.cancel();
            presenter.timer = null;
        }
    }
}
