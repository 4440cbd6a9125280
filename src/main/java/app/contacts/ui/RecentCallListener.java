package app.contacts.ui;

import android.view.View;

import computer.fuji.al0.activities.PhoneContactActivity;
import computer.fuji.al0.services.SmsService;

import app.calllog.Interaction;
import app.camera.CallUtils;
import app.views.FileItemView;

/**
 * Deletes holder.selectedEntry from the provider and from the activity's and holder's lists, then
 * closes the dialog item.
 */
public class RecentCallListener implements View.OnClickListener {
    public final PhoneContactController holder;
    public final FileItemView item;

    public RecentCallListener(PhoneContactController holder, FileItemView item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        var entry = holder.selectedEntry;
        if (entry != null) {
            // Delete the selected call or message, then drop it from the shown lists
            if (entry.channel == Interaction.Channel.CALL) {
                CallUtils.deleteCall(holder.activity, entry.call);
            } else {
                SmsService.deleteMessage(holder.activity, entry.sms);
            }

            // Keep the id before selectedEntry is cleared, because both list passes match on it.
            var id = entry.id;
            PhoneContactActivity activity = holder.activity;
            for (int i = 0; i < activity.interactions.size(); i++) {
                if (activity.interactions.get(i).id.equals(id)) {
                    activity.interactions.remove(i);
                    activity.interactionsAdapter.notifyItemRangeRemoved(i, 1);
                    activity.onInteractionsChanged();
                }
            }
            activity.onInteractionsChanged();
            holder.selectedEntry = null;

            holder.activity.setSelectedInteraction(null);
            holder.activity.updateSelectionActions();

            // Only the first matching entry is removed from holder.messages.
            for (int i = 0; i < holder.messages.size(); i++) {
                if (holder.messages.get(i).id.equals(id)) {
                    holder.messages.remove(i);
                    break;
                }
            }
        }

        // Runs even when nothing was selected, so the dialog always closes.
        holder.activity.dismissDialog(item);
    }
}
