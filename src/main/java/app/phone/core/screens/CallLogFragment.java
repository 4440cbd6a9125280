/*
 * Reloads the history tab on each resume: CallLogReader queries SMS and calls, merges them into
 * Interaction entries and refills the one interactions list that both HistoryAdapter and
 * SelectionModel hold, then the list scrolls to its end.
 */
package app.phone.core.screens;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.calllog.Interaction;
import app.camera.CallLogReader;
import app.contacts.ui.SelectionModel;
import app.phone.core.adapters.HistoryAdapter;
import computer.fuji.al0.R;

/**
 * The history tab of PhoneActivity: the newest calls and SMS of every number, oldest first, so the
 * newest is at the bottom. A tap (HistoryAdapter) opens the entry's contact screen.
 */
public class CallLogFragment extends Fragment implements HistoryAdapter.HistoryClickListener {
    /**
     * The bound handed to both queries and to the merge.
     */
    public int limit = 50;
    /**
     * Cleared and refilled in place rather than replaced, so the adapter and the SelectionModel
     * keep seeing the current entries.
     */
    public ArrayList<Interaction> interactions = new ArrayList<>();
    public SelectionModel selection;
    public CallLogReader reader = new CallLogReader();
    public HistoryAdapter interactionsAdapter;
    public RecyclerView interactionsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        interactionsList = (RecyclerView) inflater.inflate(R.layout.fragment_phone_list, container, false);
        interactionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        interactionsAdapter = new HistoryAdapter(getContext(), interactions, this);
        interactionsList.setAdapter(interactionsAdapter);
        selection = new SelectionModel(this, interactions);
        return interactionsList;
    }

    /** Reloads on every return, so calls, SMS and deletions made meanwhile show. */
    @Override
    public void onResume() {
        super.onResume();
        Cursor smsCursor = reader.querySms(getContext(), null, null, limit, true);
        Cursor callCursor = reader.queryCalls(getContext(), null, null, limit);
        interactions.clear();
        interactions.addAll(reader.toInteractions(getContext(), smsCursor, callCursor, limit, true));
        // The cursors are closed only after toInteractions has read them into the list.
        smsCursor.close();
        callCursor.close();
        interactionsAdapter.notifyDataSetChanged();
        // The last position holds the newest entry.
        interactionsList.scrollToPosition(interactions.size() - 1);
    }
}
