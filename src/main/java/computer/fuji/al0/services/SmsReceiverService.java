// SKELETON: replaced by the area's real class.
package computer.fuji.al0.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.calllog.Message;

public class SmsReceiverService extends BroadcastReceiver {
    public static SmsListener listener;

    @Override
    public void onReceive(Context context, Intent intent) { }

    public interface SmsListener {
        void onSmsReceived(Message sms);
    }
}
