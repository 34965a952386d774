/*
 * Robolectric tests that run MainActivity's PNG optimization end to end, over a temporary folder
 * that Host serves as document storage. start() installs Host, serves the folder and creates its
 * out subfolder, and only then builds the activity, so every test begins with an empty target and
 * no picked files. Each test writes inputs under in/, then chooses a target through pickFolder or
 * ticks the overwrite checkbox instead, and picks documents through pick. It then checks the files
 * on disk, the ResultItem list that pick returns and the counts on the two status buttons. The
 * tests expect status 2 for a finished item, 3 for a failed one and 4 for a removed one.
 */
package net.garnovan.android.image2svg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ResultItem;
import app.ui.ResultsHolder;
import app.ui.results.ResultAdapter;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.List;

import net.garnovan.android.pngopt.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tasks.ResultsRunnable;

@RunWith(RobolectricTestRunner.class)
public class OptimizeTest {

    /**
     * JUnit gives each test a new root and deletes it afterwards, so files written by one test
     * never reach the next.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File folder;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        Host.install();
        folder = temp.getRoot();
        Host.serve(folder);
        // Made even for tests that never pick a target: overwriteWritesOverTheInput lists this
        // folder, and File.list gives null for a folder that does not exist.
        new File(folder, "out").mkdirs();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Answers the save-to button with an Intent whose data is the tree Uri for out, the folder the
     * tests check for optimized files.
     */
    private void pickFolder() {
        Host.answer(activity, Host.content(activity).buttonSaveTo, new Intent().setData(Host.tree("out")));
    }

    /**
     * Tests read the returned list as the items the pick produced, so a Uri that cannot be opened
     * adds none.
     */
    private List<ResultItem> pick(Uri... uris) throws InterruptedException {
        return Host.pick(activity, uris);
    }

    @Test
    public void optimizesPickedPngsIntoTheTargetFolder() throws Exception {
        File a = Host.png(new File(folder, "in/a.png"), 40, 30, 3);
        File b = Host.png(new File(folder, "in/b.png"), 25, 50, 5);
        pickFolder();
        List<ResultItem> items = pick(Host.document("in/a.png"), Host.document("in/b.png"));

        for (File input : new File[]{a, b}) {
            File output = new File(folder, "out/" + input.getName());
            // The output must be non-empty and strictly smaller, while the pixel comparison below
            // proves it decodes to the same image.
            assertTrue(output.length() > 0 && output.length() < input.length());
            assertArrayEquals(Host.pixels(input), Host.pixels(output));
        }
        assertEquals(2, items.size());
        for (ResultItem item : items) {
            assertEquals(2, item.status);
            assertTrue(item.savedPercent > 0);
        }
        RecyclerView list = Host.content(activity).recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        app.binding.LayoutBinding status = Host.content(activity).layoutStatus;
        // status.first counts finished items; status.second counts those still processing and is
        // hidden once that count is zero.
        assertEquals("2 processed", ((MaterialButton) status.first).getText().toString());
        assertEquals(View.GONE, ((MaterialButton) status.second).getVisibility());
    }

    @Test
    public void skipsUrisThatDoNotOpen() throws Exception {
        pickFolder();
        pick(Host.document("in/missing.png"));
        // A pick in which no Uri opens makes no item and shows this toast instead.
        assertEquals(activity.getString(R.string.msg_error_no_file_selected), ShadowToast.getTextOfLatestToast());

        Host.png(new File(folder, "in/a.png"), 10, 10, 1);
        List<ResultItem> items = pick(Host.document("in/missing.png"), Host.document("in/a.png"));
        assertEquals(1, items.size());
        // Of a missing file and an existing one, only the existing one gets an item, so the list
        // holds one entry named a.png.
        assertEquals("a.png", items.get(0).name);
    }

    @Test
    public void aFailingToolFailsOnlyItsItem() throws Exception {
        File broken = new File(folder, "in/broken.png");
        broken.getParentFile().mkdirs();
        // Plain text under a .png name, so optimizing this input has to fail.
        java.nio.file.Files.writeString(broken.toPath(), "not a PNG");
        Host.png(new File(folder, "in/a.png"), 10, 10, 1);
        pickFolder();
        List<ResultItem> items = pick(Host.document("in/broken.png"), Host.document("in/a.png"));
        // Items keep pick order: broken.png comes first and fails with status 3, while a.png after
        // it still finishes with 2.
        assertEquals(3, items.get(0).status);
        assertEquals(2, items.get(1).status);
        assertFalse(new File(folder, "out/broken.png").exists());
    }

    @Test
    public void overwriteWritesOverTheInput() throws Exception {
        File a = Host.png(new File(folder, "in/a.png"), 40, 30, 3);
        int[] pixels = Host.pixels(a);
        long size = a.length();
        // With the overwrite box ticked and no target picked, the optimized bytes replace the
        // input itself, and out stays empty.
        Host.content(activity).checkbox.setChecked(true);
        List<ResultItem> items = pick(Host.document("in/a.png"));
        assertEquals(2, items.get(0).status);
        assertTrue(a.length() < size);
        assertArrayEquals(pixels, Host.pixels(a));
        assertEquals(0, new File(folder, "out").list().length);
    }

    @Test
    public void aRemovedItemIsNeverProcessed() throws Exception {
        for (String name : new String[]{"a", "b", "c", "d"}) {
            Host.png(new File(folder, "in/" + name + ".png"), 10, 10, 1);
        }
        pickFolder();
        // A worker that is not started yet: the items wait.
        ResultsHolder.worker = new Thread(() -> { });
        List<ResultItem> items = pick(Host.document("in/a.png"), Host.document("in/b.png"),
                Host.document("in/c.png"), Host.document("in/d.png"));
        RecyclerView list = Host.content(activity).recyclerView;
        app.binding.LayoutBinding status = Host.content(activity).layoutStatus;
        // Keeps the adapter's row for b.png, at position 1, so its state can be checked after it
        // leaves the list.
        ResultItem row = (ResultItem) ((ResultAdapter) list.getAdapter()).items.get(1);
        // A marker on a.png's item: if removing b rebuilt the other rows, the adapter's first row
        // would lose this value.
        items.get(0).progress = 40;
        tap(list, 1);
        assertEquals(40, ((ResultItem) ((ResultAdapter) list.getAdapter()).items.get(0)).progress);
        assertEquals(40, items.get(0).progress);
        assertTrue(row.removed);
        assertEquals(4, row.status);
        // The list pick returned is the same one that removal shrinks, so four picks become three
        // items.
        assertEquals(3, items.size());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("3 processing", ((MaterialButton) status.second).getText().toString());

        // Runs the work directly on the test thread while the worker thread stays unstarted, so
        // the remaining items are handled before run returns.
        new ResultsRunnable(ResultsHolder.INSTANCE, 4).run();
        // Runs the tasks pending on the main looper before the status buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(folder, "out/b.png").exists());
        assertTrue(new File(folder, "out/a.png").exists() && new File(folder, "out/d.png").exists());
        assertEquals("3 processed", ((MaterialButton) status.first).getText().toString());

        // Position 1 is now c.png, which is already processed; tapping it removes the row and
        // lowers the processed count from 3 to 2.
        tap(list, 1);
        List rows = ((ResultAdapter) list.getAdapter()).items;
        assertEquals(2, rows.size());
        assertEquals("a.png", ((ResultItem) rows.get(0)).name);
        assertEquals("d.png", ((ResultItem) rows.get(1)).name);
        assertEquals("2 processed", ((MaterialButton) status.first).getText().toString());
        assertEquals(View.GONE, ((MaterialButton) status.second).getVisibility());
    }

    /**
     * Lays the list out at its current size first, because findViewHolderForAdapterPosition gives
     * null for a position with no bound view. Idling the main looper afterwards lets work posted
     * by the click finish before the caller asserts.
     */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
