// Stand-in host providers that only serve files: nothing is inserted, deleted or updated through
// them.
package provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/**
 * insert, delete and update return null or 0 here, where Android's DocumentsProvider throws
 * UnsupportedOperationException.
 */
abstract class FilesProvider extends ContentProvider {

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
