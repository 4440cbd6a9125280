// SKELETON: replaced by the area's real class.
package computer.fuji.al0.activities;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.calllog.Contact;
import app.calllog.Interaction;
import app.phone.core.adapters.CallLogAdapter;
import app.views.FileItemView;

public class PhoneContactActivity extends Activity {
    public static final String EXTRA_CONTACT_ID = "EXTRA_CONTACT_ID";
    public static final String EXTRA_CALL_REQUEST = "EXTRA_CALL_REQUEST";
    public static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";
    public static final String EXTRA_ENTRY_ID = "EXTRA_ENTRY_ID";
    public static final String EXTRA_ENTRY_INDEX = "EXTRA_ENTRY_INDEX";

    public ArrayList<Interaction> interactions = new ArrayList<>();
    public CallLogAdapter interactionsAdapter;
    public RecyclerView interactionList;
    public TextView textCallInfo;
    public TextView textCallDuration;
    public TextView textBattery;
    public TextView textSignal;

    public void setCallBarVisible(boolean visible) { }
    public void setCallRequest(boolean callRequest) { }
    public void showContact(Contact contact, boolean isSms) { }
    public void setInteractions(ArrayList<Interaction> items) { }
    public void addInteraction(Interaction interaction) { }
    public void onInteractionsChanged() { }
    public void setSelectedInteraction(Interaction interaction) { }
    public void updateSelectionActions() { }
    public void dismissDialog(FileItemView dialog) { }
    public void openItem(FileItemView dialog) { }
    public void setEditMode(boolean editMode) { }
}
