/*
 * UI-thread half of a refresh: it hands the reloaded messages to the activity and, when this pass
 * was not the last, schedules one final refresh.
 */
package app.contacts.ui;

public class RefreshUiTask implements Runnable {
    public final RefreshTask task;

    public RefreshUiTask(RefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.controller.activity.setInteractions(this.task.controller.messages);

        if (!task.last) {
            this.task.controller.scheduleRefresh(true);
        }
    }
}
