/*
 * Click handler that closes the explorer's dialog without acting on it: it removes the dialog
 * view, re-enables the controls and hides the dialog.
 */
package app.contacts.ui;

import android.view.View;

import computer.fuji.al0.activities.FilesExplorerActivity;

import app.views.FileItemView;

public class ViewRemoveListener implements View.OnClickListener {
    public final FileListLoader loader;
    public final FileItemView item;

    public ViewRemoveListener(FileListLoader loader, FileItemView item) {
        this.loader = loader;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FilesExplorerActivity activity = loader.activity;
        // A null item skips only the view removal; the controls and dialog are still reset.
        if (item != null) {
            activity.rootLayout.removeView(item);
        }
        activity.setControlsEnabled(true);
        activity.setDialogVisible(false, null);
    }
}
