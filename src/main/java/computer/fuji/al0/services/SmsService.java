// SKELETON: replaced by the area's real class.
package computer.fuji.al0.services;

import android.content.Context;

import app.calllog.Contact;
import app.calllog.Message;

public class SmsService {
    public static void deleteConversation(Context context, Contact contact) { }
    public static void deleteMessage(Context context, Message sms) { }
    public static void updateMessage(Context context, Message sms, String column, int value) { }
}
