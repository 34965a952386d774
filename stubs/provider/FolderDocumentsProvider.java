/*
 * Stand-in for the system's storage provider behind the document pickers: serves one plain folder
 * as a documents tree. Document ids are "root" for the folder and "root/<relative path>" below it.
 * The start and the tests register it; the app's manifest does not.
 */
package provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FolderDocumentsProvider extends DocumentsProvider {

    public static final String ROOT = "root";

    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_SIZE, Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS};

    private final File folder;

    public FolderDocumentsProvider(File folder) {
        this.folder = folder;
    }

    @Override
    public boolean onCreate() {
        return folder.isDirectory() || folder.mkdirs();
    }

    private File file(String documentId) throws FileNotFoundException {
        File file = documentId.equals(ROOT) ? folder : new File(folder, documentId.substring(ROOT.length() + 1));
        if (!file.exists()) {
            throw new FileNotFoundException(documentId);
        }
        return file;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection
                : new String[]{Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS});
        cursor.newRow().add(Root.COLUMN_ROOT_ID, ROOT).add(Root.COLUMN_DOCUMENT_ID, ROOT)
                .add(Root.COLUMN_TITLE, folder.getName()).add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE);
        return cursor;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        addRow(cursor, documentId, file(documentId));
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
            throws FileNotFoundException {
        MatrixCursor children = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        File[] files = file(parentDocumentId).listFiles();
        for (File child : files != null ? files : new File[0]) {
            addRow(children, parentDocumentId + "/" + child.getName(), child);
        }
        return children;
    }

    private static void addRow(MatrixCursor cursor, String documentId, File file) {
        boolean folder = file.isDirectory();
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_SIZE, folder ? null : file.length())
                .add(Document.COLUMN_MIME_TYPE, folder ? Document.MIME_TYPE_DIR : "image/png")
                .add(Document.COLUMN_FLAGS, folder ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException {
        File parent = file(parentDocumentId);
        File file = new File(parent, displayName);
        // An existing name gets a number, as the system's provider does.
        for (int count = 1; file.exists(); count++) {
            file = new File(parent, displayName.replaceFirst("(\\.[^.]*)?$", " (" + count + ")$1"));
        }
        try {
            if (Document.MIME_TYPE_DIR.equals(mimeType) ? !file.mkdir() : !file.createNewFile()) {
                throw new FileNotFoundException(file.getPath());
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return parentDocumentId + "/" + file.getName();
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        return documentId.startsWith(parentDocumentId + "/");
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }
}
