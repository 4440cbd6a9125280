/*
 * Runs the timers tab: ItemListLoader, given this fragment, holds the selected record, and
 * TimerController calls its reload every second while the tab is shown; reload also runs on
 * resume, on showing and after Clear. The selection decides whether Clear is enabled, ticking
 * follows the resume, pause and hidden-change rules of the clock tab, and Add opens
 * ClockAddTimerActivity.
 */
package app.screens;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.calllog.TimedRecord;
import app.camera.MediaRepository;
import app.contacts.ui.ItemListLoader;
import app.contacts.ui.TimerController;
import app.phone.core.adapters.ReminderListAdapter;
import computer.fuji.al0.R;
import computer.fuji.al0.activities.ClockAddTimerActivity;
import computer.fuji.al0.components.Button;

/**
 * The timers tab (despite its name): every timer with its time left, reloaded once a second while
 * the tab is shown. A tap selects a timer, Clear removes the selected one.
 */
public class ContactListActivity extends Fragment implements ReminderListAdapter.ReminderListener {
    public ArrayList<TimedRecord> records = new ArrayList<>();
    public ReminderListAdapter recordsAdapter;
    public RecyclerView recordsList;
    public View emptyView;
    public Button clearButton;
    public Button addButton;
    public ItemListLoader loader;
    public TimerController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock_timers, container, false);
        recordsList = view.findViewById(R.id.fragment_clock_timers_list);
        emptyView = view.findViewById(R.id.fragment_clock_timers_empty);
        clearButton = view.findViewById(R.id.fragment_clock_timers_button_clear);
        addButton = view.findViewById(R.id.fragment_clock_timers_button_add);

        recordsAdapter = new ReminderListAdapter(getContext(), records, this);
        recordsList.setLayoutManager(new LinearLayoutManager(getContext()));
        recordsList.setAdapter(recordsAdapter);
        loader = new ItemListLoader(this);
        // Made after the loader, since every tick calls loader.reload.
        controller = new TimerController(getActivity(), loader);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the selected record, then clears the loader's selection and the row mark
                // and disables Clear before reloading, so no deleted record stays selected.
                MediaRepository.remove(getContext(), loader.selected);
                loader.selected = null;
                onSelectionChanged(null);
                loader.reload();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ClockAddTimerActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once even while hidden so the list is current; per-second ticks run only while
        // shown.
        loader.reload();
        if (!isHidden()) {
            controller.start();
        }
    }

    @Override
    public void onPause() {
        // Stopped before super so ticks do not reload a paused fragment.
        controller.stop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // recycles the rows, which cancels their countdowns
        recordsList.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden fragments still count as resumed, so hiding must stop the ticks itself; showing
        // reloads at once and restarts them.
        if (hidden) {
            controller.stop();
        } else {
            loader.reload();
            controller.start();
        }
    }

    /** Marks the record's row and enables Clear. */
    public void selectRecord(TimedRecord record) {
        // The row is marked by the record's id, not by its position.
        recordsAdapter.setSelectedId(record.id);
        clearButton.setIsDisabled(false);
    }

    /** The loader's selection changed; null when it was cleared. */
    public void onSelectionChanged(TimedRecord record) {
        // null clears the mark and disables Clear; any record goes through selectRecord.
        if (record == null) {
            recordsAdapter.setSelectedId(null);
            clearButton.setIsDisabled(true);
        } else {
            selectRecord(record);
        }
    }
}
