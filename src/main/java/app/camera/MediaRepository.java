/*
 * Persists timers as newline-separated, tab-delimited lines under one SharedPreferences key. save
 * appends a line, loadRecords parses every line back into a TimedRecord, and remove rewrites the
 * string without the lines of one id. All three read the whole string each time, so the line
 * format written in save and the parsing in loadRecords must stay in step.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;

import app.calllog.TimedRecord;

/**
 * The timers, kept in the app's SharedPreferences as one line each (id, kind, end time in ms,
 * label, separated by tabs), in the order they were added.
 */
public class MediaRepository {
    public static final String TIMERS_KEY = "CLOCK_TIMERS_KEY";

    /** The stored timers, oldest first. Each keeps the end time it was stored with. */
    public static ArrayList<TimedRecord> loadRecords(Context context) {
        ArrayList<TimedRecord> records = new ArrayList<>();
        // Every line ends in a newline, and split drops the trailing empty string. A missing key
        // gives a single empty line, which is skipped.
        for (String line : preferences(context).getString(TIMERS_KEY, "").split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            // The limit of 4 keeps any tabs in the label inside fields[3] instead of splitting it
            // further.
            String[] fields = line.split("\t", 4);
            long end = Long.parseLong(fields[2]);
            // TimedRecord counts from now; the exact end time is set back after.
            TimedRecord record = new TimedRecord(fields[0], Integer.parseInt(fields[1]), fields[3], (end - System.currentTimeMillis()) / 1000);
            record.time = new Date(end);
            records.add(record);
        }
        return records;
    }

    public static void save(Context context, TimedRecord record) {
        String stored = preferences(context).getString(TIMERS_KEY, "");
        String line = record.id + "\t" + record.kind + "\t" + record.time.getTime() + "\t" + record.label;
        // This only appends and never checks the id, so saving one id twice stores two lines;
        // remove drops both.
        preferences(context).edit().putString(TIMERS_KEY, stored.concat(line).concat("\n")).apply();
    }

    /** Removes the stored timer with the record's id. */
    public static void remove(Context context, TimedRecord record) {
        StringBuilder kept = new StringBuilder();
        for (String line : preferences(context).getString(TIMERS_KEY, "").split("\n")) {
            // The trailing tab in the prefix keeps id 1 from also matching a line for id 12.
            if (!line.isEmpty() && !line.startsWith(record.id + "\t")) {
                kept.append(line).append("\n");
            }
        }
        preferences(context).edit().putString(TIMERS_KEY, kept.toString()).apply();
    }

    public static SharedPreferences preferences(Context context) {
        // This is the same app-private file TimerPrefs opens, so the keys of both classes share
        // one file.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
