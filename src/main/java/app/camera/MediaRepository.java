// SKELETON: replaced by the area's real class.
package app.camera;

import android.content.Context;

import java.util.ArrayList;

import app.calllog.TimedRecord;

public class MediaRepository {
    public static ArrayList<TimedRecord> loadRecords(Context context) { return new ArrayList<>(); }
}
