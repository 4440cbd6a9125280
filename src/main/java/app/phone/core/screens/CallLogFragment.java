// SKELETON: replaced by the area's real class.
package app.phone.core.screens;

import android.app.Fragment;

import java.util.ArrayList;

import app.calllog.Interaction;
import app.contacts.ui.SelectionModel;
import app.phone.core.adapters.HistoryAdapter;

public class CallLogFragment extends Fragment implements HistoryAdapter.HistoryClickListener {
    public ArrayList<Interaction> interactions = new ArrayList<>();
    public SelectionModel selection;
}
