// SKELETON: replaced by the area's real class.
package app.camera;

import android.content.Context;

import app.calllog.CallLogEntry;
import app.calllog.Contact;

public class CallUtils {
    public static void deleteCall(Context context, CallLogEntry call) { }
    public static void deleteCallHistory(Context context, Contact contact) { }
}
