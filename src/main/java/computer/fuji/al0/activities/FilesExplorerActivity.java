// SKELETON: replaced by the area's real class.
package computer.fuji.al0.activities;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.calllog.ListItem;
import app.phone.core.adapters.ContactListAdapter;
import app.views.FileItemView;

public class FilesExplorerActivity extends Activity {
    public RecyclerView filesView;
    public ArrayList<ListItem> fileItems = new ArrayList<>();
    public ContactListAdapter filesAdapter;
    public ViewGroup rootLayout;

    public void showFiles(ArrayList<ListItem> items) { }
    public void selectFile(String id) { }
    public void setControlsEnabled(boolean enabled) { }
    public void setDialogVisible(boolean visible, FileItemView dialog) { }
}
