// Stand-in for a downloadable-fonts provider app (such as Google Play services): answers
// FontsContract queries "name=<font>" from the .ttf files in its files/fonts folder.
package provider;

import android.content.ContentUris;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class FontsProvider extends FilesProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    // A font's id is its place in the sorted folder, counted from 1.
    private File[] fonts() {
        File[] files = new File(getContext().getFilesDir(), "fonts").listFiles();
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    // One row for the named font, none when it is not there; a query without a name gets
    // RESULT_CODE_MALFORMED_QUERY. Every font is served as regular (weight 400, upright).
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Columns._ID, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE});
        if (!args[0].startsWith("name=")) {
            cursor.addRow(new Object[]{0, 400, 0, Columns.RESULT_CODE_MALFORMED_QUERY});
            return cursor;
        }
        File[] fonts = fonts();
        for (int i = 0; i < fonts.length; i++) {
            if (fonts[i].getName().equals(args[0].substring(5) + ".ttf")) cursor.addRow(new Object[]{i + 1, 400, 0, Columns.RESULT_CODE_OK});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fonts()[(int) ContentUris.parseId(uri) - 1], ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }
}
