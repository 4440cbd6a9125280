/*
 * Lists media files in a RecyclerView and lets the user load further pages and delete one.
 * FileListLoader holds the shared state (files, selected, limit, pageSize) that the background
 * threads, the tap handler and the dialog listeners read or change; loaded rows come back through
 * showFiles. A tap sets loader.selected and underlines the row. Delete then adds a fresh confirm
 * view over the root, disables the controls and hides the list until the dialog's listeners act.
 */
package computer.fuji.al0.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;

import java.util.ArrayList;

import app.calllog.ListItem;
import app.calllog.MediaItem;
import app.contacts.ui.FileListLoader;
import app.contacts.ui.LoaderThread;
import app.contacts.ui.MediaDeleteListener;
import app.contacts.ui.RemoveFileThread;
import app.contacts.ui.ViewRemoveListener;
import app.phone.core.adapters.ContactListAdapter;
import app.views.FileItemView;

/**
 * Files screen: the newest images and videos of the media store (FileListLoader), loaded by a
 * LoaderThread on resume. A tap selects a file; More loads a page more; Delete asks through a
 * FileItemView before MediaDeleteListener removes the selected file.
 */
public class FilesExplorerActivity extends Activity implements ContactListAdapter.ContactClickListener {
    public RecyclerView filesView;
    /**
     * Handed to the adapter once; showFiles refills this same list in place so the adapter keeps
     * seeing it.
     */
    public ArrayList<ListItem> fileItems = new ArrayList<>();
    public ContactListAdapter filesAdapter;
    public ViewGroup rootLayout;
    public Button buttonClose;
    public Button buttonMore;
    public Button buttonDelete;
    /** The open confirm dialog, null when none is shown. */
    public FileItemView dialog;

    public FileListLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files_explorer);

        rootLayout = findViewById(R.id.files_explorer_activity_root);
        filesView = findViewById(R.id.files_explorer_activity_list);
        buttonClose = findViewById(R.id.files_explorer_activity_button_close);
        buttonMore = findViewById(R.id.files_explorer_activity_button_more);
        buttonDelete = findViewById(R.id.files_explorer_activity_button_delete);

        filesAdapter = new ContactListAdapter(fileItems, this, false);
        filesView.setLayoutManager(new LinearLayoutManager(this));
        filesView.setAdapter(filesAdapter);

        loader = new FileListLoader(this);
        // Nothing is selected yet.
        buttonDelete.setIsDisabled(true);

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press widens the load by one page; for example, a limit of 20 with a
                // pageSize of 20 becomes 40. The first visible row position goes with the loader
                // to RemoveFileThread. The cast holds because onCreate set a LinearLayoutManager.
                loader.limit += loader.pageSize;
                int position = ((LinearLayoutManager) filesView.getLayoutManager()).findFirstVisibleItemPosition();
                new RemoveFileThread(loader, position).start();
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loader.selected is non-null here, since Delete stays disabled until a tap
                // selects a file.
                String message = getString(R.string.files_explorer_activity_delete_message, loader.selected.name);
                // A new confirm view is built on every press, and both its buttons get listeners
                // holding the loader and this view.
                FileItemView item = new FileItemView(FilesExplorerActivity.this, message);
                item.btnConfirm.setOnClickListener(new MediaDeleteListener(loader, item));
                item.btnCancel.setOnClickListener(new ViewRemoveListener(loader, item));
                rootLayout.addView(item);
                setControlsEnabled(false);
                setDialogVisible(true, item);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen reloads the list.
        new LoaderThread(loader).start();
    }

    /** A tap selects the file whose id the row's title holds. */
    @Override
    public void onPositionClick(int position) {
        // A negative position selects nothing.
        if (position < 0) {
            return;
        }
        String id = fileItems.get(position).title;
        // Matches the row title against each loaded file's id; with no match, the selection stays
        // as it was.
        for (MediaItem file : loader.files) {
            if (file.id.equals(id)) {
                loader.selected = file;
                selectFile(id);
                break;
            }
        }
    }

    /** Copies the loaded rows into fileItems, the adapter's list. */
    public void showFiles(ArrayList<ListItem> items) {
        fileItems.clear();
        fileItems.addAll(items);
        filesAdapter.notifyDataSetChanged();
    }

    /** Underlines the row with this id (null clears); Delete is enabled while one is selected. */
    public void selectFile(String id) {
        filesAdapter.setSelectedId(id);
        buttonDelete.setIsDisabled(id == null);
    }

    public void setControlsEnabled(boolean enabled) {
        buttonClose.setIsDisabled(!enabled);
        buttonMore.setIsDisabled(!enabled);
        // Re-enabling leaves Delete off unless a file is still selected.
        buttonDelete.setIsDisabled(!enabled || loader.selected == null);
    }

    /** Keeps the open dialog; the list is hidden while it shows. */
    public void setDialogVisible(boolean visible, FileItemView dialog) {
        this.dialog = dialog;
        // INVISIBLE keeps the list's space, so the layout does not shift while the dialog shows.
        filesView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }
}
