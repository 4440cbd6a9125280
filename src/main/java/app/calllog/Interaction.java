package app.calllog;

import java.util.Date;

public class Interaction {

    public Channel channel;
    public Direction direction;
    public Date date;
    public Message sms;
    public CallLogEntry call;
    public String text;
    /** One per entry: its channel and date. */
    public String id;

    public enum Channel { CALL, SMS }
    public enum Direction { INBOUND, OUTBOUND }

    /**
     * The channel decides which source is read. CALL needs a non-null call and uses its number as
     * text. SMS needs a non-null sms and uses its body.
     */
    public Interaction(Channel c, Direction d, Date t, Message m, CallLogEntry cle) {
        channel = c;
        direction = d;
        date = t;
        sms = m;
        call = cle;
        if (c == Channel.CALL) {
            text = call.number;
        } else {
            text = sms.body;
        }
        id = c + ":" + t.getTime();
    }

    public static Interaction fromCall(CallLogEntry cle) {
        Direction d = null;
        // Only OUTGOING counts as outbound. MISSED, INCOMING and UNKNOW_TYPE all become INBOUND.
        switch (cle.type) {
        case OUTGOING:
            d = Direction.OUTBOUND;
            break;
        default:
            d = Direction.INBOUND;
            break;
        }
        return new Interaction(Channel.CALL, d, cle.date, null, cle);
    }

    public static Interaction fromSms(Message m) {
        Direction d = null;
        switch (m.direction) {
        case OUTBOUND:
            d = Direction.OUTBOUND;
            break;
        default:
            d = Direction.INBOUND;
            break;
        }
        return new Interaction(Channel.SMS, d, m.timestamp, m, null);
    }

    public Contact getContact() {
        if (channel == Channel.SMS) {
            return sms.sender;
        } else {
            return call.contact;
        }
    }
}
