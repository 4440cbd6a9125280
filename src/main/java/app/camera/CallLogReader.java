// SKELETON: replaced by the area's real class.
package app.camera;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import app.calllog.Interaction;

public class CallLogReader {
    public Cursor querySms(Context context, String selection, String[] selectionArgs, int limit, boolean all) { return null; }
    public Cursor queryCalls(Context context, String selection, String[] selectionArgs, int limit) { return null; }
    public ArrayList<Interaction> toInteractions(Context context, Cursor smsCursor, Cursor callCursor, int limit, boolean all) { return new ArrayList<>(); }
}
