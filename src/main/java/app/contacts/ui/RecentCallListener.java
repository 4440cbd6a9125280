package app.contacts.ui;

import android.view.View;

import computer.fuji.al0.activities.PhoneContactActivity;
import computer.fuji.al0.services.SmsService;

import app.calllog.Interaction;
import app.camera.CallUtils;
import app.views.FileItemView;

/**
 * Deletes holder.lastMessage from the provider and from the activity's and holder's lists, then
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
        // This local shadows the item field. The field is the dialog view closed at the end.
        var item = holder.lastMessage;
        if (item != null) {
            // Delete the selected call or message, then drop it from the shown lists
            if (item.channel == Interaction.Channel.CALL) {
                CallUtils.deleteCall(holder.activity, item.call);
            } else {
                SmsService.deleteMessage(holder.activity, item.sms);
            }

            // Keep the id before lastMessage is cleared, because both list passes match on it.
            var id = item.id;
            PhoneContactActivity activity = holder.activity;
            for (int i = 0; i < activity.interactions.size(); i++) {
                if (activity.interactions.get(i).id.equals(id)) {
                    activity.interactions.remove(i);
                    activity.interactionsAdapter.notifyItemRangeRemoved(i, 1);
                    activity.onInteractionsChanged();
                }
            }
            activity.onInteractionsChanged();
            holder.lastMessage = null;

            holder.activity.setSelectedInteraction((Interaction) null);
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
        holder.activity.dismissDialog(this.item);
    }
}
