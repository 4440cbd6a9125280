// SKELETON: replaced by the area's real class.
package computer.fuji.al0.activities;

import android.app.Activity;

import java.util.ArrayList;

import app.calllog.ListItem;
import app.phone.core.adapters.ContactListAdapter;
import computer.fuji.al0.components.TextInput;

public class PhoneContactsFindActivity extends Activity {
    public TextInput searchField;
    public ArrayList<ListItem> shownContacts = new ArrayList<>();
    public ContactListAdapter contactsAdapter;
}
