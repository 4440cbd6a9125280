/*
 * Click handler that just closes the given dialog item; the holder serves only to reach its
 * activity.
 */
package app.contacts.ui;

import android.view.View;

import app.views.FileItemView;

public class ItemSelectListener implements View.OnClickListener {
    public final PhoneContactController holder;
    public final FileItemView item;

    public ItemSelectListener(PhoneContactController holder, FileItemView item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.activity.dismissDialog(item);
    }
}
