package app.calllog;

import java.util.Date;

public class TimedRecord {

    public String contactName;
    public int kind;
    public String number;

    /** Time increament in seconds */
    public long secondsAgo;

    /** Timestamp */
    public Date time;

    public TimedRecord(String ct, int k, String no, long stsa) {
        contactName = ct;
        kind = k;
        number = no;
        secondsAgo = stsa;
        Date d = new Date();
        // Adds secondsAgo to the current time, so -90 puts time 90 seconds before construction.
        d.setTime(stsa * 1000 + System.currentTimeMillis());
        time = d;
    }
}
