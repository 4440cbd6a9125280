package app.contacts.ui;

/**
 * Reloads files off the UI thread, then shows them and calls filesView.scrollToPosition(0) on it.
 */
public class LoaderThread extends Thread {
    public final FileListLoader loader;

    public LoaderThread(FileListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.reload();
        loader.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.activity.showFiles(loader.items);
                loader.activity.filesView.scrollToPosition(0);
            }
        });
    }
}
