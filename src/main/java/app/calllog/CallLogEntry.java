package app.calllog;

import java.util.Date;

public class CallLogEntry {
    public Contact contact;
    public Date date;
    public CallType type;
    public int duration;
    public boolean read;
    public String number;

    public enum CallType {
MISSED, OUTGOING, INCOMING, UNKNOW_TYPE
    };

    public CallLogEntry(String ph, Contact p, int t, Date d, int dur, boolean r) {

        contact = p;
        date = d;
        // Type codes are 1 incoming, 2 outgoing and 3 missed. Any other value, including 0 or
        // negatives, maps to UNKNOW_TYPE rather than failing.
        switch (t) {
        case 1:
            type = CallType.INCOMING;
            break;
        case 2:
            type = CallType.OUTGOING;
            break;
        case 3:
            type = CallType.MISSED;
            break;
        default:
            type = CallType.UNKNOW_TYPE;
        }
        duration = dur;
        read = r;
        number = ph;
    }
}
