package net.garnovan.android.image2svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.datepicker.c_2;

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
        Host.serve(temp.getRoot());
        temp.newFolder("out");
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(c_2 content) {
        return ((TextView) content.h).getText().toString();
    }

    @Test
    public void aPickedFolderIsShownAndRestored() {
        MainActivity activity = launch();
        c_2 content = Host.content(activity);
        assertFalse(((View) content.c).isEnabled());
        Host.answer(activity, (View) content.d, new Intent().setData(Host.tree("out")));

        assertEquals("Save to: out", text(content));
        assertTrue(((View) content.c).isEnabled());
        assertEquals(Host.tree("out").toString(), activity.getViewModel().prefs.getString("TargetFolder", null));
        assertEquals("Save to: out", text(Host.content(launch())));
    }

    @Test
    public void aUriThatIsNotATreeChangesNothing() {
        MainActivity activity = launch();
        Host.answer(activity, (View) Host.content(activity).d, new Intent().setData(Host.document("out")));

        assertEquals(activity.getString(R.string.msg_error_cannot_pick_the_folder), ShadowToast.getTextOfLatestToast());
        assertNull(activity.targetFolder);
        assertNull(activity.getViewModel().prefs.getString("TargetFolder", null));
    }

    @Test
    public void theOverwriteBoxNeedsNoFolder() {
        MainActivity activity = launch();
        c_2 content = Host.content(activity);
        ((MaterialCheckBox) content.e).setChecked(true);
        assertEquals(View.GONE, ((View) content.i).getVisibility());
        assertTrue(((View) content.c).isEnabled());
        assertTrue(launch().getViewModel().prefs.getBoolean("PngOptOverwrite", false));

        ((MaterialCheckBox) content.e).setChecked(false);
        assertEquals(View.VISIBLE, ((View) content.i).getVisibility());
        assertFalse(((View) content.c).isEnabled());
        assertEquals(activity.getString(R.string.msg_please_pick_target_folder), text(content));
    }
}
