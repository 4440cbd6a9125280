/*
 * Adds 22 numbered files and one audio file to the media store through PhoneProviders, then opens
 * FilesExplorerActivity. It checks the first page, loading more, and deleting a selected file
 * through a confirm dialog. Rows come from a loader thread, so await polls the main looper until
 * the expected number of rows is there.
 */
package computer.fuji.al0.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import app.calllog.ListItem;
import app.views.FileItemView;
import computer.fuji.al0.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class FilesExplorerActivityTest {
    FilesExplorerActivity a;

    /** Files f1..f22 added at times 1..22 (even ones videos), and a newer audio file. */
    @Before
    public void setUp() throws Exception {
        PhoneProviders.register();
        for (int i = 1; i <= 22; i++) {
            PhoneProviders.addMedia(RuntimeEnvironment.getApplication(), "f" + i, "/f" + i, i % 2 == 0 ? 3 : 1, i);
        }
        PhoneProviders.addMedia(RuntimeEnvironment.getApplication(), "song", "/song", 2, 99);
        a = Robolectric.buildActivity(FilesExplorerActivity.class).setup().get();
        await(20);
    }

    /** Waits, bounded, for the loader thread to show this many rows. */
    void await(int size) throws Exception {
        // At most 300 rounds of 10 ms, about 3 s, before the count is asserted.
        for (int i = 0; i < 300 && a.fileItems.size() != size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, a.fileItems.size());
    }

    String names() {
        StringBuilder s = new StringBuilder();
        for (ListItem item : a.fileItems) {
            // Subtitles are joined with a trailing space each, so a check for "f3 " matches only a
            // whole name.
            s.append(item.subtitle).append(' ');
        }
        return s.toString();
    }

    @Test
    public void showsNewestImagesAndVideosOldestFirstAndMoreShowsMore() throws Exception {
        String expected = "";
        // The first page holds 20 rows, f3 to f22, listed oldest first, and the audio file is left
        // out even though it is newest; More adds f1 and f2 ahead of them.
        for (int i = 3; i <= 22; i++) {
            expected += "f" + i + " ";
        }
        assertEquals(expected, names());
        a.buttonMore.performClick();
        await(22);
        assertEquals("f1 f2 " + expected, names());
        a.buttonClose.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void deleteAsksCancelKeepsConfirmRemoves() throws Exception {
        assertTrue(a.buttonDelete.isDisabled);
        // Tapping row 0 (f3) selects it, shown by underlined text, and enables delete.
        a.filesView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView row = a.filesView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_items_list_item_text);
        assertTrue((row.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        a.buttonDelete.performClick();
        FileItemView d = a.dialog;
        // The dialog is attached to rootLayout and disables More while it is open; Cancel detaches
        // it and restores both buttons without removing anything.
        assertSame(a.rootLayout, d.getParent());
        assertTrue(a.buttonMore.isDisabled);
        d.btnCancel.performClick();
        assertNull(d.getParent());
        assertFalse(a.buttonMore.isDisabled || a.buttonDelete.isDisabled);
        assertEquals(20, a.fileItems.size());

        a.buttonDelete.performClick();
        a.dialog.btnConfirm.performClick();
        assertFalse(names().contains("f3 "));
        assertEquals(19, a.fileItems.size());
        assertTrue(a.buttonDelete.isDisabled);
        // Confirming removes the media-store row for /f3 as well as the list entry.
        try (Cursor c = a.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, "_data='/f3'", null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
