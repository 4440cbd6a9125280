/*
 * Runs the contact loader's load on a background thread, then hands the loaded items to the host's
 * showContacts on the UI thread.
 */
package app.contacts.ui;

public class ReloadThread extends Thread {
    public final ContactListLoader loader;

    public ReloadThread(ContactListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.load(false);
        loader.host.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.host.showContacts(loader.items);
            }
        });
    }
}
