/*
 * Exercises MainActivity's target-folder choice: picks are answered through Host.answer, then the
 * label, the main button's enabled state and the values in the view model's prefs are checked.
 * Before each test the app is reinstalled and the temp folder is served as a documents tree with
 * an out subfolder, so Host.tree and Host.document can name it. A second launch() checks that
 * stored values come back in a fresh activity.
 */
package net.garnovan.android.image2svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.databinding.AppContentBinding;

import net.garnovan.android.pngopt.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The target folder and the overwrite box: picked, stored, restored and shown. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        Host.install();
        // The provider must serve the temp root before Uris from Host.tree or Host.document can be
        // resolved; out is created below it afterwards.
        Host.serve(temp.getRoot());
        temp.newFolder("out");
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(AppContentBinding content) {
        return content.textViewSaveTo.getText().toString();
    }

    @Test
    public void aPickedFolderIsShownAndRestored() {
        MainActivity activity = launch();
        AppContentBinding content = Host.content(activity);
        // With no folder and no overwrite, the main button stays disabled until one of them is
        // set.
        assertFalse(content.button.isEnabled());
        Host.answer(activity, content.buttonSaveTo, new Intent().setData(Host.tree("out")));

        assertEquals("Save to: out", text(content));
        assertTrue(content.button.isEnabled());
        // The folder is stored under TargetFolder as the tree Uri's string, which the later launch
        // reads back.
        assertEquals(Host.tree("out").toString(), activity.getViewModel().prefs.getString("TargetFolder", null));
        assertEquals("Save to: out", text(Host.content(launch())));
    }

    @Test
    public void aUriThatIsNotATreeChangesNothing() {
        MainActivity activity = launch();
        // A document Uri for the same folder, not a tree Uri, is refused with a toast.
        Host.answer(activity, Host.content(activity).buttonSaveTo, new Intent().setData(Host.document("out")));

        assertEquals(activity.getString(R.string.msg_error_cannot_pick_the_folder), ShadowToast.getTextOfLatestToast());
        assertNull(activity.targetFolder);
        assertNull(activity.getViewModel().prefs.getString("TargetFolder", null));
    }

    @Test
    public void theOverwriteBoxNeedsNoFolder() {
        MainActivity activity = launch();
        AppContentBinding content = Host.content(activity);
        content.checkbox.setChecked(true);
        // Overwriting in place hides the folder row and enables the button without any folder.
        assertEquals(View.GONE, content.viewGroupSaveTo.getVisibility());
        assertTrue(content.button.isEnabled());
        assertTrue(launch().getViewModel().prefs.getBoolean("PngOptOverwrite", false));

        content.checkbox.setChecked(false);
        assertEquals(View.VISIBLE, content.viewGroupSaveTo.getVisibility());
        assertFalse(content.button.isEnabled());
        // Unchecking with no folder stored shows the pick prompt in the label instead of a path.
        assertEquals(activity.getString(R.string.msg_please_pick_target_folder), text(content));
    }
}
