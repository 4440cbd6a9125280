package app.calllog;

import java.util.Date;

public class TimedRecord {

    public String id;
    public int kind;
    public String label;

    /** Seconds from now to the record's time */
    public long secondsFromNow;

    /** Timestamp */
    public Date time;

    public TimedRecord(String id, int kind, String label, long secondsFromNow) {
        this.id = id;
        this.kind = kind;
        this.label = label;
        this.secondsFromNow = secondsFromNow;
        // Adds secondsFromNow to the current time, so -90 puts time 90 seconds before construction.
        time = new Date(secondsFromNow * 1000 + System.currentTimeMillis());
    }
}
