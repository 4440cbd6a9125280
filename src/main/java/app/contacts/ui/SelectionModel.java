// SKELETON: replaced by the area's real class.
package app.contacts.ui;

import android.app.Fragment;

import java.util.ArrayList;

import app.calllog.Interaction;

public class SelectionModel {
    public Fragment fragment;
    public ArrayList<Interaction> items;

    public SelectionModel(Fragment fragment, ArrayList<Interaction> items) {
        this.fragment = fragment;
        this.items = items;
    }
}
