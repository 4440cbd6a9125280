/*
 * Creates a device contact from a two-field form. onCreate fills the number field from
 * NewContactInitializer's contact and wires Save and Close, and save() writes both fields in one
 * ContactsContract batch. After the batch it forces ContactsRepository to reload, so lookups by
 * number see the new contact, then finishes. Nothing is stored unless Save is pressed.
 */
package computer.fuji.al0.activities;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.View;

import java.util.ArrayList;

import app.camera.ContactsRepository;
import app.contacts.ui.NewContactInitializer;
import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;
import computer.fuji.al0.components.TextInput;

/**
 * A new contact: a name and a number (given by EXTRA_PHONE_NUMBER, if any); Save stores it in the
 * phone's contacts.
 */
public class PhoneContactsNewActivity extends Activity {
    public static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";

    public NewContactInitializer initializer;
    public TextInput nameField;
    public TextInput numberField;
    public Button buttonSave;
    public Button buttonClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contacts_new);

        nameField = findViewById(R.id.phone_contacts_new_name);
        numberField = findViewById(R.id.phone_contacts_new_number);
        buttonSave = findViewById(R.id.phone_contacts_new_button_save);
        buttonClose = findViewById(R.id.phone_contacts_new_button_close);

        initializer = new NewContactInitializer(this);
        // setTypedText leaves the cursor after the prefilled number.
        numberField.setTypedText(initializer.contact.number);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void requestFocusOn(View field) {
        field.requestFocus();
    }

    /** Inserts a raw contact with its name and phone rows, reloads the contacts cache and closes. */
    public void save() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Operation 0 creates the raw contact; a null account type and name leave it outside any
        // sync account.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, nameField.getText().toString())
                .build());
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, numberField.getText().toString())
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            // A failed batch is rethrown unchecked, so the cache reload and finish below are
            // skipped.
            throw new IllegalStateException(e);
        }
        // true forces a reload. findByNumber answers from a cache that misses contacts added after
        // it was read, as CallLogReaderTest shows.
        ContactsRepository.getContacts(this, true);
        finish();
    }
}
