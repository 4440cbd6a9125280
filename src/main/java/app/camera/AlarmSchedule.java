// SKELETON: replaced by the area's real class.
package app.camera;

import android.content.Context;

import java.util.Date;

public class AlarmSchedule {
    public static Date getNextAlarm(Context context) { return null; }
}
