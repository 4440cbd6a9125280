/*
 * Counts down to a reminder's time and rewrites a row's label on each tick. The label comes from
 * the owning adapter's buildLabel, which works from the current clock rather than from
 * millisUntilFinished. When the countdown finishes, it reveals a second view.
 */
package app.phone.core.adapters;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.calllog.TimedRecord;

public class ItemCountdown extends CountDownTimer {

    public final ReminderListAdapter owner;
    public final TextView label;
    public final TimedRecord item;
    public final TextView finishedView;

    @Override
    public void onFinish() {
        this.label.setText(this.owner.buildLabel(this.item));
        // In ReminderListAdapter this is the marker that binding hides, so it appears once the
        // time is reached.
        this.finishedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.label.setText(this.owner.buildLabel(this.item));
    }

    public ItemCountdown(ReminderListAdapter owner, long millisInFuture, long countDownInterval, TextView label, TimedRecord item, TextView finishedView) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.label = label;
        this.item = item;
        this.finishedView = finishedView;
    }

}
