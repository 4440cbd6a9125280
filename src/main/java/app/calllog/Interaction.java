/*
 * Wraps either a call-log entry or a text message in one record with a channel, direction, date
 * and display text, so both can be handled alike. fromCall and fromSms work out the direction,
 * pass their source's own date and leave the other source null, so exactly one of sms and call is
 * set. getContact then reads the contact from whichever source the channel names.
 */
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

    public Interaction(Channel channel, Direction direction, Date date, Message sms, CallLogEntry call) {
        this.channel = channel;
        this.direction = direction;
        this.date = date;
        this.sms = sms;
        this.call = call;
        // The source matching the channel must be non-null, otherwise reading its number or body
        // throws a NullPointerException.
        if (channel == Channel.CALL) {
            text = call.number;
        } else {
            text = sms.body;
        }
        // Joins the channel name with the date in milliseconds, for example a call at 1000 ms
        // gives "CALL:1000".
        id = channel + ":" + date.getTime();
    }

    public static Interaction fromCall(CallLogEntry call) {
        Direction direction = null;
        // Only OUTGOING counts as outbound, so missed calls and UNKNOW_TYPE calls are treated as
        // inbound.
        switch (call.type) {
        case OUTGOING:
            direction = Direction.OUTBOUND;
            break;
        default:
            direction = Direction.INBOUND;
            break;
        }
        return new Interaction(Channel.CALL, direction, call.date, null, call);
    }

    public static Interaction fromSms(Message sms) {
        Direction direction = null;
        // Any message direction other than OUTBOUND, including null, lands in the default case and
        // becomes INBOUND.
        switch (sms.direction) {
        case OUTBOUND:
            direction = Direction.OUTBOUND;
            break;
        default:
            direction = Direction.INBOUND;
            break;
        }
        return new Interaction(Channel.SMS, direction, sms.timestamp, sms, null);
    }

    /**
     * For messages this returns the sender, even when the message is outbound.
     */
    public Contact getContact() {
        if (channel == Channel.SMS) {
            return sms.sender;
        } else {
            return call.contact;
        }
    }
}
