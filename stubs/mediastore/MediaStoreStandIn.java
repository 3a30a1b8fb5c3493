// Plain stand-in for the device's media store (the "media" content provider); it does not rebuild it.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps media rows in memory, all collections in one table. A row's file is its "_data" path, or a
 * file in the cache dir made when the row is first opened. Deleting rows deletes their files, as
 * a device does; a file that has no row is left alone. Selections are "column=?" terms
 * joined by AND; sort orders are ignored. Tests register it with
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
 */
public class MediaStoreStandIn extends ContentProvider {

    private static final String DATA = "_data";

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = ++lastId;
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        row.put("_id", id);
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> found = select(uri, selection, args);
        for (ContentValues row : found) {
            row.putAll(values);
        }
        return found.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> found = select(uri, selection, args);
        for (ContentValues row : found) {
            rows.remove(row.getAsLong("_id"));
            if (row.getAsString(DATA) != null) {
                new File(row.getAsString(DATA)).delete();
            }
        }
        return found.size();
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args,
                                     String sortOrder) {
        List<ContentValues> found = select(uri, selection, args);
        String[] columns = projection;
        // With a null projection, the cursor has only the keys present in the matched rows, and no
        // columns at all when nothing matched. The device's provider returns every column of its
        // table instead.
        if (columns == null) {
            Set<String> names = new LinkedHashSet<>();
            for (ContentValues row : found) {
                names.addAll(row.keySet());
            }
            columns = names.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<ContentValues> found = select(uri, null, null);
        // A collection Uri gets null here, while the device's provider returns a directory MIME
        // type such as the one in MediaStore.Images.Media.CONTENT_TYPE.
        return found.size() == 1 && idOf(uri) != null ? found.get(0).getAsString("mime_type") : null;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Long id = idOf(uri);
        ContentValues row = id == null ? null : rows.get(id);
        if (row == null) {
            throw new FileNotFoundException("No media row for " + uri);
        }
        if (row.getAsString(DATA) == null) {
            File dir = new File(getContext().getCacheDir(), "media");
            dir.mkdirs();
            row.put(DATA, new File(dir, "media-" + id).getAbsolutePath());
        }
        return ParcelFileDescriptor.open(new File(row.getAsString(DATA)), ParcelFileDescriptor.parseMode(mode));
    }

    /** The rows named by the Uri's id, or all rows of a collection Uri, that match the selection. */
    private List<ContentValues> select(Uri uri, String selection, String[] args) {
        Long id = idOf(uri);
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows.values()) {
            if ((id == null || id.equals(row.getAsLong("_id"))) && matches(row, selection, args)) {
                found.add(row);
            }
        }
        return found;
    }

    private static boolean matches(ContentValues row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        String[] terms = selection.trim().split("(?i)\\s+AND\\s+");
        for (int i = 0; i < terms.length; i++) {
            String[] parts = terms[i].split("=");
            if (parts.length != 2 || !parts[1].trim().equals("?") || args == null || i >= args.length) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            Object value = row.get(parts[0].trim());
            if (value == null || !value.toString().equals(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.valueOf(last) : null;
    }
}
