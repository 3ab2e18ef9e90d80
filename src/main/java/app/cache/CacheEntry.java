/*
 * Bundles a cache key with the directory, in-memory bitmap and file it belongs to. After
 * construction only the file can be replaced, through setFile; the key, directory and bitmap stay
 * as passed in.
 */
package app.cache;

import android.graphics.Bitmap;

import java.io.File;

public class CacheEntry {

    private String key;
    private File directory;
    private Bitmap bitmap;
    private File file;

    public CacheEntry(String key, File directory, Bitmap bitmap, File file) {
        this.key = key;
        this.directory = directory;
        this.bitmap = bitmap;
        this.file = file;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getDirectory() {
        return directory;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

}
