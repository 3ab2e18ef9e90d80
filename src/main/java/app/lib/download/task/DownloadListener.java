/*
 * The three callbacks a DownloadTask posts for one download: started, then either a decoded bitmap
 * or a failure.
 */
package app.lib.download.task;

import android.graphics.Bitmap;

/**
 * Called on the main thread, each time with the file name the task was given.
 */
public interface DownloadListener {

    void onDownloadStarted(String fileName);

    void onBitmapReady(String fileName, Bitmap bitmap);

    void onDownloadFailed(String fileName);
}
