/*
 * Receives the results of MainActivity's pickers, with the mode fixed at construction. In mode 0
 * the result is a list of document Uris, and each Uri that opens is wrapped as a UriFile. Those
 * files become ResultItems, which are added to the pending and items lists of ResultsHolder, and
 * the holder's worker thread is started if it is not already running. In any other mode the result
 * is a folder tree Uri: it becomes the activity's target folder, is saved under "TargetFolder" in
 * preferences, gets persistable access, and the UI is refreshed.
 */
package app.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResultCallback;

import app.databinding.AppBarMainBinding;
import app.databinding.AppContentBinding;
import app.model.ResultItem;

import java.util.ArrayList;
import java.util.List;

import lists.ListValues;

import net.garnovan.android.image2svg.MainActivity;
import net.garnovan.android.pngopt.R;

import storage.FileEntry;
import storage.UriFile;

import tasks.ResultsRunnable;

import util.Utils;

public final class PickerResultCallback implements ActivityResultCallback {

    public final int mode;
    public final MainActivity activity;

    public PickerResultCallback(MainActivity activity, int requestCode) {
        this.mode = requestCode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        final MainActivity activity = this.activity;
        switch (mode) {
            case 0: {
                final List<Uri> uris = (List<Uri>) result;
                // A null list does nothing at all: no message and no queued work.
                if (uris != null) {
                    ArrayList<FileEntry> sourceFiles = new ArrayList<>();
                    for (Uri uri : uris) {
                        try {
                            // Kind 0 marks a source file; the folder branch below uses kind 1.
                            sourceFiles.add(new UriFile(activity, uri, 0));
                        } catch (Exception e) {
                            // Entries that cannot be opened are skipped
                        }
                    }
                    // The error appears both for an empty selection and when every Uri failed to
                    // open.
                    if (sourceFiles.isEmpty()) {
                        activity.showMessage(R.string.msg_error_no_file_selected);
                    } else {
                        AppContentBinding options = (AppContentBinding) ((AppBarMainBinding) activity.getBinding().first).content;
                        // Overwrite applies only when the options binding and its checkbox exist
                        // and the box is checked; then the output Uri is the source Uri itself,
                        // otherwise null.
                        boolean overwrite = options != null && options.checkbox != null && options.checkbox.isChecked();
                        ArrayList<ResultItem> files = new ArrayList<>();
                        for (FileEntry fileEntry : sourceFiles) {
                            String name = fileEntry.getName();
                            // A missing display name becomes an empty string, so the item is never
                            // given a null name.
                            if (name == null) name = "";
                            // The cast holds because the loop above adds only UriFile entries.
                            UriFile uriFile = (UriFile) fileEntry;
                            String url = uriFile.uri.toString();
                            String outputUri = overwrite ? url : null;
                            UriFile targetFolder = activity.targetFolder;
                            // The size is queried the same way for every kind of file
                            long size;
                            switch (uriFile.kind) {
                                case 0:
                                    size = Utils.queryLength(uriFile.context, uriFile.uri);
                                    break;
                                default:
                                    size = Utils.queryLength(uriFile.context, uriFile.uri);
                                    break;
                            }
                            // The length is queried a second time, and that result is used only
                            // for the formatted size text.
                            long labelSize;
                            switch (uriFile.kind) {
                                case 0:
                                    labelSize = Utils.queryLength(uriFile.context, uriFile.uri);
                                    break;
                                default:
                                    labelSize = Utils.queryLength(uriFile.context, uriFile.uri);
                                    break;
                            }
                            ResultItem pickedImage = new ResultItem(
                                    name,
                                    url,
                                    name,
                                    targetFolder,
                                    outputUri,
                                    0,
                                    size,
                                    Utils.formatSize(labelSize),
                                    0L,
                                    "",
                                    0.0f);
                            files.add(pickedImage);
                        }
                        ResultsHolder holder = ResultsHolder.INSTANCE;
                        // Both lists receive the same ResultItem objects, and the items list is
                        // changed while its lock is held.
                        ListValues.addAll(holder.pending, files);
                        synchronized (holder.items) {
                            ListValues.addAll(holder.items, files);
                        }
                        Thread worker = holder.worker;
                        // A new worker is made only when none exists or the last one was
                        // interrupted; otherwise the existing Thread object is kept.
                        if (worker == null || worker.isInterrupted()) {
                            ResultsRunnable runnable = new ResultsRunnable(holder, 4);
                            holder.worker = new Thread(runnable);
                        }
                        // Start the worker thread unless it is already running
                        Thread current = holder.worker;
                        if (current == null || !current.isAlive()) {
                            Thread toStart = holder.worker;
                            if (toStart != null) {
                                toStart.start();
                            }
                        }
                    }
                }
                return;
            }
            default: {
                final Uri uri = (Uri) result;
                if (uri != null) {
                    try {
                        // The tree Uri is turned into the document Uri of the tree's root, which
                        // the kind-1 UriFile wraps.
                        Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
                        activity.targetFolder = new UriFile(activity, buildDocumentUriUsingTree, 1);
                        SharedPreferences.Editor edit = activity.getViewModel().prefs.edit();
                        // The saved value is the tree Uri from the picker, not the document Uri
                        // built above.
                        edit.putString("TargetFolder", uri.toString());
                        edit.apply();
                        // Read and write access
                        activity.getContentResolver().takePersistableUriPermission(uri, 3);
                        activity.updateUi();
                    } catch (Exception e) {
                        // Any failure shows this message; if it happens after the assignment
                        // above, the new target folder stays set.
                        activity.showMessage(R.string.msg_error_cannot_pick_the_folder);
                    }
                }
                return;
            }
        }
    }
}
