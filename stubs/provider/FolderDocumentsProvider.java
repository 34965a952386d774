/*
 * Stand-in for the system's storage provider behind the document pickers: serves one plain folder
 * as a documents tree (open, query name and size, create a document, write over one). Document ids
 * are "root" for the folder and "root/<relative path>" below it. The start and the tests register
 * it; the app's manifest does not.
 */
package provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FolderDocumentsProvider extends FilesProvider {

    public static final String ROOT = "root";

    /** What DocumentsContract.createDocument calls, and the key of the Uri it passes and gets. */
    private static final String METHOD_CREATE_DOCUMENT = "android:createDocument";
    private static final String EXTRA_URI = "uri";

    private final File folder;

    public FolderDocumentsProvider(File folder) {
        this.folder = folder;
    }

    @Override
    public boolean onCreate() {
        return folder.isDirectory() || folder.mkdirs();
    }

    private File file(Uri uri) throws FileNotFoundException {
        String id = DocumentsContract.getDocumentId(uri);
        File file = id.equals(ROOT) ? folder : new File(folder, id.substring(ROOT.length() + 1));
        if (!file.exists()) {
            throw new FileNotFoundException(id);
        }
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = file(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        // Only the name and size are filled, and any other requested column stays null, where the
        // system provider also fills id, MIME type, flags and last-modified.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.newRow().add(OpenableColumns.DISPLAY_NAME, file.getName())
                .add(OpenableColumns.SIZE, file.isDirectory() ? null : file.length());
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_CREATE_DOCUMENT.equals(method)) {
            return super.call(method, arg, extras);
        }
        Uri parentUri = extras.getParcelable(EXTRA_URI);
        String name = extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
        try {
            File parent = file(parentUri);
            File file = new File(parent, name);
            // An existing name gets a number, as the system's provider does.
            for (int count = 1; file.exists(); count++) {
                file = new File(parent, name.replaceFirst("(\\.[^.]*)?$", " (" + count + ")$1"));
            }
            if (!file.createNewFile()) {
                return null;
            }
            Bundle result = new Bundle();
            result.putParcelable(EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parentUri,
                    DocumentsContract.getDocumentId(parentUri) + "/" + file.getName()));
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Every document, even the folder, is typed image/png, where the system provider gives
        // each document's own MIME type.
        return "image/png";
    }
}
