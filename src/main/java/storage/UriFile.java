/*
 * The name is read once in the constructor, so getName returns it without another provider query.
 */
package storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;

/**
 * A document (kind 0) or a tree folder's root document (kind 1) behind a content Uri. Building one
 * asks the provider for its name, so a Uri that does not open throws.
 */
public final class UriFile extends FileEntry {

    public final Context context;
    public final Uri uri;
    public final int kind;
    private final String name;

    public UriFile(Context context, Uri uri, int kind) throws FileNotFoundException {
        this.context = context;
        this.uri = uri;
        this.kind = kind;
        // The try-with-resources closes the cursor on every path, including the throw below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // Column 0 is DISPLAY_NAME, the only one requested; a provider may leave it null, and
            // the name is then null.
            this.name = cursor.getString(0);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Where the file is: a folder's document id (its path in the provider), else its name.
     */
    public String displayPath() {
        // Any kind except 1, not only 0, returns the name.
        return kind == 1 ? DocumentsContract.getDocumentId(uri) : name;
    }
}
