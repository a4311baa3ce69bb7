/*
 * Serves files through content URIs that carry the file's absolute path after a "root" segment,
 * and opens each one read only. getUriForFile builds such a URI, and fileForUri turns it back into
 * a File. openFile, query and getType all use that mapping. The provider cannot insert, delete or
 * update.
 */
package com.talrerel.osmose.android.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shares the app's files (exports, screenshots, reports) with other apps through content URIs of
 * the form content://PACKAGE.fileprovider/root/ABSOLUTE_PATH, opened read only.
 */
public class TalrerelFileProvider extends ContentProvider {
    /**
     * The first path segment of every URI; fileForUri rejects any URI whose path does not start
     * with it.
     */
    private static final String ROOT = "root";

    public static String authority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /** The content URI under which this provider serves the given file. */
    public static Uri getUriForFile(Context context, File file) {
        return new Uri.Builder()
                .scheme("content")
                .authority(authority(context))
                .appendPath(ROOT)
                .appendEncodedPath(Uri.encode(file.getAbsolutePath(), "/").substring(1))
                .build();
    }

    /** The file a content URI of this provider stands for. */
    static File fileForUri(Uri uri) throws FileNotFoundException {
        // getPath returns the decoded path, so the example gives /root/data/files/a b.pdf.
        String path = uri.getPath();
        String prefix = "/" + ROOT + "/";
        if (path == null || !path.startsWith(prefix)) {
            throw new FileNotFoundException("Unknown URI " + uri);
        }
        // Cutting one character short of the prefix keeps its last slash, so the example yields
        // the absolute /data/files/a b.pdf.
        return new File(path.substring(prefix.length() - 1));
    }

    @Override
    public boolean onCreate() {
        // Nothing is prepared here; each call resolves its URI on its own.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is not used, and the file is always opened read only.
        return ParcelFileDescriptor.open(fileForUri(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileForUri(uri);
        } catch (FileNotFoundException e) {
            // A URI outside the root gives no cursor rather than an exception.
            return null;
        }
        // Both openable columns are always returned, whatever projection was asked for.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            // The extension is lowercased before lookup, so "Report.PDF" is looked up as "pdf".
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (type != null) {
                return type;
            }
        }
        // Names without a dot or with an extension the map does not know fall back to a generic
        // binary type.
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
