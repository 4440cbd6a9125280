/*
 * Holds one call-log record and turns its numeric type code into a call type once, at
 * construction; the other fields keep the values passed in.
 */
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

    public CallLogEntry(String number, Contact contact, int typeCode, Date date, int duration, boolean read) {

        this.contact = contact;
        this.date = date;
        // Codes 1, 2 and 3 map to INCOMING, OUTGOING and MISSED; any other code, such as 0 or 4,
        // becomes UNKNOW_TYPE rather than failing.
        switch (typeCode) {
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
        this.duration = duration;
        this.read = read;
        this.number = number;
    }
}
