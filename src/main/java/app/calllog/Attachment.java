/*
 * Pairs a name string with an android.net.Uri in two public fields.
 */
package app.calllog;

import android.net.Uri;

public class Attachment {
    public String name;
    public Uri uri;
    public Attachment(String name, Uri uri) {
        this.name = name;
        this.uri = uri;
    }
}
