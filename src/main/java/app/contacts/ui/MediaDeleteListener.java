/*
 * Click handler that deletes the file selected in the explorer and closes the dialog. With a
 * selection, it removes the media store row whose path matches, drops the first list item with
 * that id from the activity and clears the selection. Whether or not a file was selected, it then
 * removes the dialog view, re-enables the controls and hides the dialog.
 */
package app.contacts.ui;

import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import computer.fuji.al0.activities.FilesExplorerActivity;

import app.calllog.MediaItem;
import app.views.FileItemView;

public class MediaDeleteListener implements View.OnClickListener {
    public final FileListLoader loader;
    public final FileItemView item;

    public MediaDeleteListener(FileListLoader loader, FileItemView item) {
        this.loader = loader;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MediaItem selected = loader.selected;
        if (selected != null) {
            Uri contentUri = MediaStore.Files.getContentUri("external");
            loader.activity.getContentResolver().delete(contentUri, "_data=?", new String[]{selected.path});
            FilesExplorerActivity activity = loader.activity;
            for (int i = 0; i < activity.fileItems.size(); i++) {
                // List item titles hold media ids, as FileListLoader builds them, so the match is
                // by id.
                if (activity.fileItems.get(i).title.equals(selected.id)) {
                    activity.fileItems.remove(i);
                    activity.filesAdapter.notifyItemRangeRemoved(i, 1);
                    activity.selectFile(null);
                    break;
                }
            }
            loader.selected = null;
        }
        FilesExplorerActivity activity = loader.activity;
        if (item != null) {
            activity.rootLayout.removeView(item);
        }
        activity.setControlsEnabled(true);
        activity.setDialogVisible(false, null);
    }
}
