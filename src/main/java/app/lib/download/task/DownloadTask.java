/*
 * Loads one image from a URL away from the main thread and reports the outcome to a listener. The
 * setters only store fileName, url and listener, and start() reads them later, so all three must
 * be set before it runs. start() queues the started callback on the main looper. A new thread then
 * connects, decodes the stream and queues the outcome on that same looper.
 */
package app.lib.download.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the URL on a new thread and decodes it to a Bitmap. The listener hears of it on the
 * main thread: started first, then ready or failed.
 */
public class DownloadTask {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String fileName;
    private String url;
    private DownloadListener listener;

    public DownloadTask(Context context) {
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Posted before the worker thread exists, so it sits ahead of the outcome in the main
        // queue.
        mainHandler.post(() -> listener.onDownloadStarted(fileName));
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }
            // Any exception, or a stream BitmapFactory cannot decode, leaves bitmap null and is
            // reported as a failure. The copy gives the lambda an effectively final value to
            // capture.
            Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (result != null) {
                    listener.onBitmapReady(fileName, result);
                } else {
                    listener.onDownloadFailed(fileName);
                }
            });
        }).start();
    }
}
