/*
 * Background thread that rebuilds the file lists with reload, then shows the items and scrolls on
 * the UI thread.
 */
package app.contacts.ui;

/**
 * Same as LoaderThread, but passes position to filesView.scrollToPosition instead of 0.
 */
public class RemoveFileThread extends Thread {
    public final FileListLoader loader;
    public final int position;

    public RemoveFileThread(FileListLoader loader, int position) {
        this.loader = loader;
        this.position = position;
    }

    @Override
    public void run() {
        loader.reload();
        // reload has finished before this is posted, so showFiles receives the complete list.
        loader.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.activity.showFiles(loader.items);
                loader.activity.filesView.scrollToPosition(position);
            }
        });
    }
}
