/*
 * Puts pictures into the device's shared media collection in two ways. scanFile asks the media
 * scanner to index a file already written to disk. saveBitmap inserts a new MediaStore row,
 * streams PNG bytes into it and returns the row's URI.
 */
package lib.shared.gallery.util.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;

public class MediaStoreUtils {

    /**
     * Nothing is waited for or reported back: there is no callback, and a null MIME type leaves
     * the scanner to infer the type.
     */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Writes the bitmap as PNG into Pictures/folderName of the shared collection (API 29+).
     * Returns its content URI, or null when it cannot be written.
     */
    public static Uri saveBitmap(ContentResolver resolver, Bitmap bitmap, String displayName, String folderName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName);
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null insert means no row was created, so there is nothing to delete.
            if (uri == null) return null;
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return uri;
            }
        } catch (Exception ignored) {
        }
        // Reached when opening the stream or compressing failed, or threw. An inserted row that
        // never got its image is removed, so no empty entry stays in the collection.
        if (uri != null) resolver.delete(uri, null, null);
        return null;
    }
}
