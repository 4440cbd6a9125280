/*
 * Pairs a fragment with its interactions list, the same instance CallLogFragment gives
 * HistoryAdapter, so a row's position indexes straight into it.
 */
package app.contacts.ui;

import android.app.Fragment;

import java.util.ArrayList;

import app.calllog.Interaction;

/**
 * The history fragment and the list its HistoryAdapter shows, read by a tapped row to build the
 * contact screen's intent.
 */
public class SelectionModel {
    public Fragment fragment;
    public ArrayList<Interaction> items;

    public SelectionModel(Fragment fragment, ArrayList<Interaction> items) {
        this.fragment = fragment;
        this.items = items;
    }
}
