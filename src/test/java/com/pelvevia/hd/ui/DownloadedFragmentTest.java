/*
 * Fills the app folder with three videos of 2048 bytes each and one thumbnail image, then opens
 * the downloaded tab and checks its list. It covers titles and thumbnails, the empty view,
 * reloading when a download completes, and sorting kept across starts. It also covers literal
 * search and closing it with back, playing a video, and the long-press options of share,
 * properties and delete. AsyncTasks run inline on the calling thread, while anything posted to the
 * main looper waits until idle is called.
 */
package com.pelvevia.hd.ui;

import static com.pelvevia.hd.activities.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevia.hd.activities.PagerTabMainActivity;
import com.pelvevia.hd.activity.R;
import com.pelvevia.hd.model.MediaItem;
import com.pelvevia.hd.search.SearchBox;
import com.pelvevia.hd.utilities.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadedFragmentTest {

    private PagerTabMainActivity activity;
    private DownloadedFragment downloaded;

    @Before
    public void putVideos() throws Exception {
        // Each AsyncTask runs its background work on the calling thread; results handed back to
        // the main looper still wait for idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (String dir : new String[] { LinkFragment.appDir, LinkFragment.imageDir }) {
            new File(dir).mkdirs();
            // This removes files left by earlier tests, so each test starts with exactly the files
            // below.
            for (File old : new File(dir).listFiles()) {
                old.delete();
            }
        }
        // The expected default order is Alpha.mp4, alphaXmp4.webm, beta.webm; alphaXmp4 would
        // match the search "A.M" only if the dot were read as a pattern.
        for (String name : new String[] { "beta.webm", "Alpha.mp4", "alphaXmp4.webm" }) {
            write(new File(LinkFragment.appDir, name), 2048);
        }
        // Only Alpha.mp4 gets a thumbnail, an 8 by 6 JPEG named after the video, so the other rows
        // should fall back to the placeholder.
        try (FileOutputStream out = new FileOutputStream(new File(LinkFragment.imageDir, "Alpha.jpg"))) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Starts the activity anew, selects the downloaded tab and idles so the list load finishes;
     * calling it again checks what a new start shows.
     */
    private void openList() throws Exception {
        activity = start(new Intent(Intent.ACTION_MAIN));
        activity.getActionBar().setSelectedNavigationItem(2);
        downloaded = (DownloadedFragment) tab(activity, 2);
        idle();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // items is the fragment's list in its shown order.
        for (Object item : downloaded.items) {
            titles.add(((MediaItem) item).getTitle());
        }
        return titles;
    }

    @Test
    public void listShowsTheFilesWithTitlesAndThumbnailsOrTheEmptyView() throws Exception {
        openList();
        assertEquals(List.of("Alpha.mp4", "alphaXmp4.webm", "beta.webm"), titles());
        ListView list = (ListView) activity.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alpha.mp4", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertTrue(((MediaItem) downloaded.items.get(0)).getThumbnail().endsWith("/.pelveViaImage/Alpha.jpg"));
        // Row 2, beta.webm, has no image, yet its thumbnail view should still hold a drawable, the
        // placeholder.
        assertNotNull(((ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.thumbnail)).getDrawable());

        // With every video gone, a new start must show the empty view in place of the list.
        for (File file : new File(LinkFragment.appDir).listFiles()) {
            file.delete();
        }
        openList();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void aCompletedDownloadReloadsTheList() throws Exception {
        openList();
        // A new file alone changes nothing; the download-complete broadcast makes the fragment
        // reload, which gives 4 rows.
        write(new File(LinkFragment.appDir, "gamma.mp4"), 10);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertEquals(4, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }

    /**
     * Opens the sort dialog from menu item 1 and picks its entry at index which.
     */
    private void sortBy(int which) {
        assertTrue(clickMenu(activity, 1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    @Test
    public void sortOrdersByTitleOrReversedAndIsKept() throws Exception {
        openList();
        sortBy(2);
        List<String> listed = titles();
        // Entry 1 should reverse the order that entry 2 gave and be stored as sort preference 1,
        // which the next start applies again.
        sortBy(1);
        List<String> reversed = new ArrayList<>(listed);
        java.util.Collections.reverse(reversed);
        assertEquals(reversed, titles());
        assertEquals(1, AppUtils.getIntPref("sort", activity));
        openList();
        assertEquals(reversed, titles());
        // Entry 0 brings back the title order.
        sortBy(0);
        assertEquals(List.of("Alpha.mp4", "alphaXmp4.webm", "beta.webm"), titles());
    }

    @Test
    public void searchKeepsLiteralMatchesAndClosingBringsTheListBack() throws Exception {
        openList();
        SearchBox box = (SearchBox) optionsMenu(activity).findItem(SearchBox.ID).getActionView();
        // Expanding the item shows the box and gives it focus before the text is typed.
        optionsMenu(activity).findItem(SearchBox.ID).expandActionView();
        box.setText("A.M");
        // onEditorAction with only an action id passes a null event, which SearchBox treats as a
        // key down, so a search is sent.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(titles().isEmpty()); // the worker's result waits for the UI thread
        idle();
        assertEquals(List.of("Alpha.mp4"), titles());
        // An empty search is expected to leave the filtered list as it is.
        downloaded.onSearch("");
        idle();
        assertEquals(List.of("Alpha.mp4"), titles());

        // Back with the search open collapses the item, which closes the search and brings all
        // three videos back, and the activity stays open.
        activity.onBackPressed();
        idle();
        assertEquals(3, titles().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingAnItemPlaysItOrAsksForAPlayer() throws Exception {
        openList();
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getDataString().startsWith("file:///") && play.getDataString().endsWith("/pelveVia/Alpha.mp4"));

        // With activity checks on, an intent that no activity handles fails to start, and the
        // fragment should show a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(null, 0, 0);
        assertEquals("Please download any media player", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Long-presses the row at position, picks option in the dialog that opens, and returns the
     * dialog shown afterwards, such as the properties one.
     */
    private AlertDialog longPress(int position, int option) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void itemOptionsDeleteShareAndShowProperties() throws Exception {
        openList();
        // Option 1 on alphaXmp4.webm is share, through a chooser that wraps a send intent.
        longPress(1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Option 2 on beta.webm is properties, whose message names the file, its size of 2048
        // bytes shown as 2.00 KB, and its full path.
        String message = shadowOf(longPress(2, 2)).getMessage().toString();
        assertTrue(message, message.contains("beta.webm") && message.contains("2.00 KB")
                && message.contains(new File(LinkFragment.appDir, "beta.webm").getAbsolutePath()));

        // Option 0 on Alpha.mp4 is delete; the deletion is not done when the click returns, so the
        // loop polls up to 250 times at 20 ms, about five seconds, idling the looper each round
        // until the list shrinks from three.
        longPress(0, 0);
        for (int i = 0; i < 250 && titles().size() == 3; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(List.of("alphaXmp4.webm", "beta.webm"), titles());
        assertEquals(2, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
        assertFalse(new File(LinkFragment.appDir, "Alpha.mp4").exists());
        // Deleting a video is expected to remove its thumbnail too.
        assertFalse(new File(LinkFragment.imageDir, "Alpha.jpg").exists());
    }
}
