/*
 * Static helpers with no shared state, callable in any order. They check and request runtime
 * permissions, make a timestamp string, draw a view into a bitmap, test connectivity, return the
 * app's external files folder and take a file name's extension.
 */
package lib.shared.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileExtensions {

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array returns true; the first permission not granted returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static String getTimeStamp() {
        // Locale.US keeps the digits the same whatever the device language. The output is 8 date
        // digits, 6 time digits and 3 millisecond digits joined by underscores, so calls in the
        // same second usually still differ.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    public static Bitmap getBitmapFromView(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app's own folder on external storage; the same on every run.
     */
    public static File getAppDirectory(Context context) {
        // This can be null when shared storage is not available.
        return context.getExternalFilesDir(null);
    }

    /**
     * "a.b.png" gives "png"; a name without a dot gives "".
     */
    public static String getExtension(String fileName) {
        // A name ending in a dot gives an empty string, because the substring starts past the last
        // character.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
