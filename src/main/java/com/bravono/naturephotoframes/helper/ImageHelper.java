/*
 * Builds a frame bitmap from a drawable resource id, a content URI or a file path, and also holds
 * small app helpers: an external storage folder, capitalization, ads setup, a two-button dialog
 * and URI scheme checks. createTiledFrame picks a decoder by the source's type and hands the
 * decoded bitmap to drawTiles. drawTiles scales it into one square tile and paints that tile
 * around the four edges of a canvas the size of the view. The view must already be laid out,
 * because its width and height set both the output size and the tile size.
 */
package com.bravono.naturephotoframes.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import core.app.media.image.loader.ThumbnailLoader;

import java.io.File;
import java.util.Arrays;

public class ImageHelper {

    /**
     * Returns null when the view has no size yet, when object is neither an Integer nor a String,
     * or when decoding yields no bitmap.
     */
    public static Bitmap createTiledFrame(Activity activity, Object object, View frameContainer, int tileCount) {

        // Before layout a view reports 0 for both sides, so callers must wait until it has been
        // measured.
        if (frameContainer.getWidth() <= 0 || frameContainer.getHeight() <= 0) {
            return null;
        }

        Bitmap originalBitmap = null;

        if (object instanceof Integer) {
            originalBitmap = BitmapFactory.decodeResource(activity.getResources(), (Integer) object);
        } else if (object instanceof String) {
            if (ImageHelper.isContentUri((String) object)) {
                // A content URI cannot be opened as a file path, so it goes through
                // ThumbnailLoader with a 200 by 200 bound; scaling to the tile size happens later
                // in drawTiles.
                originalBitmap = ThumbnailLoader.loadBitmap(activity, Uri.parse((String) object), 200, 200);
            } else {
                // Any string without a content scheme is treated as a filesystem path, including
                // plain paths such as "/sdcard/a.jpg" that have no scheme at all.
                originalBitmap = BitmapFactory.decodeFile((String) object);
            }
        } else {
            return null;
        }

        return drawTiles(originalBitmap, frameContainer, tileCount);
    }

    // Repeats the scaled tile along the top, bottom, left and right edges of the frame.
    private static Bitmap drawTiles(Bitmap originalBitmap, View frameContainer, int tileCount) {

        // tileCount must be between 1 and the width: 0 throws on division, and a larger count
        // makes size 0. For example, width 1000 with 10 tiles gives a 100px square tile.
        int size = frameContainer.getWidth() / tileCount;

        Bitmap output = Bitmap.createBitmap(frameContainer.getWidth(),
                frameContainer.getHeight(), Bitmap.Config.ARGB_8888);

        // A failed decode ends here, so the caller receives null rather than an empty frame.
        if (originalBitmap == null) {
            return null;
        }

        Bitmap primary = Bitmap.createScaledBitmap(originalBitmap, size, size, true);

        Canvas canvas = new Canvas(output);
        // The top row spans the full width and supplies both top corners. With width 1000 and size
        // 100, tiles land at x = 0, 100, ... 900; a width that is not a multiple of size clips the
        // last tile.
        for (int xPos = 0; frameContainer.getWidth() > xPos; xPos += size) {
            canvas.drawBitmap(primary, xPos, 0, null);
        }

        // The bottom row starts at size and stops before width - size, because the side columns
        // below already paint the two bottom corners. With width 1000 and size 100 it covers x =
        // 100 to 800.
        for (int xPos = size; frameContainer.getWidth() - size > xPos; xPos += size) {
            canvas.drawBitmap(primary, xPos, frameContainer.getHeight() - size, null);
        }

        // The side columns start at size, since the top row already holds y = 0. With height 700
        // they reach y = 600, which is the bottom corner tile.
        for (int yPos = size; frameContainer.getHeight() > yPos; yPos += size) {
            canvas.drawBitmap(primary, 0, yPos, null);
        }

        for (int yPos = size; frameContainer.getHeight() > yPos; yPos += size) {
            canvas.drawBitmap(primary, frameContainer.getWidth() - size, yPos, null);
        }

        return output;
    }

    /**
     * Exceptions are swallowed and the result of mkdirs is ignored, so the returned folder may not
     * exist. Callers must check it before writing.
     */
    public static File getAppFolder() {
        File baseFolder = null;
        try {
            baseFolder = new File(Environment.getExternalStorageDirectory(),
                    "NaturePhotoFrames");
            if (!baseFolder.exists())
                baseFolder.mkdirs();
        } catch (Exception e) {
        }
        return baseFolder;
    }

    /**
     * Strings of length 0 or 1 come back unchanged, so "a" stays "a" while "ab" becomes "Ab". A
     * null input throws.
     */
    public static String capitalizeFirst(String input) {
        if (!input.isEmpty() && input.length() > 1) {
            return Character.toUpperCase(input.charAt(0)) + input.substring(1);
        } else
            return input;
    }

    public static void initAds(Context context) {

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(context, initializationStatus -> {

        });

        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        // The ids come from AppConstants.testDeviceIds; requests from those devices are served as
        // test ads.
        builder.setTestDeviceIds(Arrays.asList(AppConstants.testDeviceIds));
        MobileAds.setRequestConfiguration(builder.build());
    }

    /**
     * Both buttons share one listener, which must tell OK and Cancel apart by the which argument
     * it receives.
     */
    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", onClickListener);
        builder.setNegativeButton("Cancel", onClickListener);
        builder.create().show();
    }

    private static boolean isContentUri(String uri) {
        Uri parsed = Uri.parse(uri);

        return parsed != null
                && parsed.getScheme() != null
                && parsed.getScheme().equalsIgnoreCase("content");
    }

    public static boolean isFileUri(String uri) {
        Uri parsed = Uri.parse(uri);

        return parsed != null
                && parsed.getScheme() != null
                && parsed.getScheme().equalsIgnoreCase("file");
    }
}
