// SKELETON: replaced by the area's real class.
package app.camera;

import android.content.Context;

import java.util.ArrayList;

import app.calllog.Contact;

public class ContactsRepository {
    public static ArrayList<Contact> cachedContacts = new ArrayList<>();
    public static Contact deletedContact;

    public static ArrayList<Contact> getContacts(Context context, boolean reload) { return cachedContacts; }
    public static Contact findByNumber(Context context, String number) { return null; }
}
