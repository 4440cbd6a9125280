// SKELETON: replaced by the area's real class.
package app.screens;

import android.app.Fragment;

import java.util.ArrayList;

import app.calllog.ListItem;

public class ContactsActivity extends Fragment {
    public void showContacts(ArrayList<ListItem> items) { }
}
