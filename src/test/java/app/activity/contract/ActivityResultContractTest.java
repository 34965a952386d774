/*
 * Robolectric tests that call the contracts directly. Permissions are granted on the shadow
 * application, and replies are built as Intents carrying permission extras or clip data. The
 * checks cover synchronous results, parsed results and created intents. Result code -1 is OK and 0
 * is cancelled.
 */
package app.activity.contract;

import static androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS;
import static androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.base.BaseActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RequestPermissionsContract and the three kinds of PickerContract. */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultContractTest {
    // The registry passes the activity as a Context.
    private final Context activity = Robolectric.buildActivity(BaseActivity.class).get();
    /**
     * One Uri is reused so that parsed lists compare equal element by element.
     */
    private final Uri uri = Uri.parse("content://a");

    private void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    @Test
    public void requestPermissionsSynchronousResult() {
        RequestPermissionsContract contract = new RequestPermissionsContract();
        // An empty request resolves at once to an empty map.
        assertEquals(Map.of(), contract.getSynchronousResult(activity, new String[0]).getValue());
        grant("a");
        // The repeated name collapses into one key.
        assertEquals(Map.of("a", true), contract.getSynchronousResult(activity, new String[]{"a", "a"}).getValue());
        // One ungranted name means there is no synchronous result, so the request must launch.
        assertNull(contract.getSynchronousResult(activity, new String[]{"a", "b"}));
    }

    @Test
    public void requestPermissionsParseResult() {
        RequestPermissionsContract contract = new RequestPermissionsContract();
        Intent intent = new Intent().putExtra(EXTRA_PERMISSIONS, new String[]{"a", "b"});
        // Without grant results, the parse gives an empty map.
        assertEquals(Map.of(), contract.parseResult(-1, intent));
        intent.putExtra(EXTRA_PERMISSION_GRANT_RESULTS, new int[]{0, -1});
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, matched to the names by position.
        assertEquals(Map.of("a", true, "b", false), contract.parseResult(-1, intent));
        // A cancelled result code gives an empty map even when the extras are present.
        assertEquals(Map.of(), contract.parseResult(0, intent));
    }

    @Test
    public void pickerOpensSeveralDocuments() {
        PickerContract contract = new PickerContract(0);
        Intent intent = contract.createIntent(activity, new String[]{"image/png"});
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, intent.getAction());
        assertArrayEquals(new String[]{"image/png"}, intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        ClipData clip = ClipData.newRawUri(null, uri);
        // newRawUri holds one item and addItem adds a second, so the parse yields two.
        clip.addItem(new ClipData.Item(uri));
        Intent picked = new Intent();
        picked.setClipData(clip);
        assertEquals(List.of(uri, uri), contract.parseResult(-1, picked));
        // Without clip data, the single pick comes from getData.
        assertEquals(List.of(uri), contract.parseResult(-1, new Intent().setData(uri)));
        // Cancelled with no Intent, the result is an empty list rather than null.
        assertEquals(List.of(), contract.parseResult(0, null));
    }

    @Test
    public void pickerOpensDocumentTree() {
        // The no-argument constructor yields the tree picker.
        PickerContract contract = new PickerContract();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, contract.createIntent(activity, null).getAction());
        assertEquals(uri, contract.parseResult(-1, new Intent().setData(uri)));
        // Unlike the list picker, a cancelled tree pick gives null.
        assertNull(contract.parseResult(0, null));
    }

    @Test
    public void pickerAsksOnePermission() {
        PickerContract contract = new PickerContract(1);
        Intent intent = contract.createIntent(activity, "p");
        assertArrayEquals(new String[]{"p"}, intent.getStringArrayExtra(EXTRA_PERMISSIONS));
        // Before the grant there is no synchronous result.
        assertNull(contract.getSynchronousResult(activity, "p"));
        grant("p");
        assertEquals(true, contract.getSynchronousResult(activity, "p").getValue());
        // A -1 grant result for the single permission parses to false.
        assertEquals(false, contract.parseResult(-1, intent.putExtra(EXTRA_PERMISSION_GRANT_RESULTS, new int[]{-1})));
    }
}
