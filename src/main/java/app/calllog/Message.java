/*
 * Holds one message's body, sender Contact, direction, address, timestamp, and read and delivered
 * flags, each stored as given.
 */
package app.calllog;

import java.util.Date;

public class Message {
    public enum Direction{
        OUTBOUND,
        INBOUND
    }
    public String body;
    public Contact sender;
    public Direction direction;
    public String address;
    public Date timestamp;
    public boolean read;
    public boolean delivered;

    public Message(String body, Contact sender, Direction direction, String address, Date timestamp, boolean read, boolean delivered) {
        this.body = body;
        this.sender = sender;
        this.direction = direction;
        this.address = address;
        // Keeps a reference to the caller's Date rather than a copy, so later changes to that
        // object show up here.
        this.timestamp = timestamp;
        this.read = read;
        this.delivered = delivered;
    }
}
