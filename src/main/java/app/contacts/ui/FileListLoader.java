/*
 * Loads the newest images and videos from the external media store for the file explorer. reload
 * queries at most limit rows, newest by date added first, turns each row into a MediaItem and a
 * ListItem with the same id, and replaces both lists. The constructor runs it once. selected holds
 * the file chosen in the explorer and is what the delete handler removes.
 */
package app.contacts.ui;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import computer.fuji.al0.activities.FilesExplorerActivity;

import java.util.ArrayList;

import app.calllog.ListItem;
import app.calllog.MediaItem;

public class FileListLoader {
    public MediaItem selected;
    public boolean loading = false;
    public FilesExplorerActivity activity;
    public ArrayList<ListItem> items;
    public ArrayList<MediaItem> files;
    public int limit = 20;
    public int pageSize = 20;

    public FileListLoader(FilesExplorerActivity activity) {
        this.activity = activity;
        items = new ArrayList<>();
        files = new ArrayList<>();
        reload();
    }

    public final void reload() {
        items.clear();
        files.clear();

        // Latest images and videos, oldest of them first
        ArrayList<MediaItem> list = new ArrayList<>();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] projection = {"_id", "_display_name", "_data", "media_type"};
        String[] selectionArgs = new String[0];
        // The row cap rides on the sort order string; with limit 20 it reads "date_added desc
        // LIMIT 20".
        String sortOrder = "date_added desc LIMIT " + limit;
        // media_type 1 and 3 are MediaStore's image and video types; no selection arguments are
        // bound.
        Cursor cursor = activity.getContentResolver().query(contentUri, projection, "media_type=1 OR media_type=3", selectionArgs, sortOrder);
        int idColumn = cursor.getColumnIndexOrThrow("_id");
        int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
        int pathColumn = cursor.getColumnIndexOrThrow("_data");
        int typeColumn = cursor.getColumnIndexOrThrow("media_type");
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idColumn);
            String displayName = cursor.getString(nameColumn);
            String path = cursor.getString(pathColumn);
            // Anything that is not video is treated as an image.
            MediaItem.MediaType type = cursor.getInt(typeColumn) != MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? MediaItem.MediaType.Image : MediaItem.MediaType.Video;
            // Inserting at index 0 reverses the cursor order: rows arriving as C, B, A end up as
            // A, B, C.
            list.add(0, new MediaItem(String.valueOf(id), displayName, path, null, type));
        }
        cursor.close();
        files = list;

        // Each ListItem takes the media id as its title and the display name as its subtitle.
        for (var file : files) {
            items.add(new ListItem(file.id, file.name, false));
        }
    }
}
