/*
 * Builds and parses the intents for three pick actions, chosen by kind. createIntent turns the
 * caller's input into an intent. getSynchronousResult skips the launch when the permission is
 * already held. parseResult turns the returned code and intent into a list, a Boolean or a Uri.
 * The input is cast according to kind, so an input of the wrong type fails with
 * ClassCastException.
 */
package app.activity.contract;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import java.util.ArrayList;

/**
 * Kind 0 opens several documents (input: the MIME types; result: the list of Uris, empty when
 * cancelled). Kind 1 asks for one permission (input: its name; result: whether it is granted).
 * The contract made without a kind opens a document tree (result: its Uri, or null).
 */
public final class PickerContract extends ActivityResultContract {

    public final int kind;

    public PickerContract(int kind) {
        this.kind = kind;
    }

    public PickerContract() {
        // Any kind other than 0 or 1 falls to the default branches, so 2 selects the document
        // tree.
        this(2);
    }

    @Override
    public Intent createIntent(BaseActivity context, Object input) {
        switch (kind) {
            case 0:
                // The picker needs a type to match; the extra narrows it to the given ones.
                return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                        .putExtra(Intent.EXTRA_MIME_TYPES, (String[]) input).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            case 1:
                // The registry asks for the permissions itself when it sees this action.
                return new Intent(RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
                        .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, new String[]{(String) input});
            default:
                return new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        }
    }

    @Override
    public SynchronousResult getSynchronousResult(BaseActivity context, Object input) {
        // A permission already granted needs no request.
        if (kind == 1 && ContextCompat.checkSelfPermission(context, (String) input) == PackageManager.PERMISSION_GRANTED) {
            return new SynchronousResult(Boolean.TRUE);
        }
        return null;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // A cancelled pick or a missing intent gives each kind's empty value: an empty list,
        // false, or null.
        boolean ok = resultCode == Activity.RESULT_OK && intent != null;
        switch (kind) {
            case 0:
                ArrayList<Uri> uris = new ArrayList<>();
                if (ok) {
                    // Several picks come as clip data, a single one may come as data only.
                    ClipData clipData = intent.getClipData();
                    // When clip data is present, getData is not read, so no pick is added twice.
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            uris.add(clipData.getItemAt(i).getUri());
                        }
                    } else if (intent.getData() != null) {
                        uris.add(intent.getData());
                    }
                }
                return uris;
            case 1:
                int[] grants = ok ? intent.getIntArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS) : null;
                // Only the first grant counts, because createIntent asks for one permission. An
                // empty or missing array reads as denied.
                return grants != null && grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED;
            default:
                return ok ? intent.getData() : null;
        }
    }
}
