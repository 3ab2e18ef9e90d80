/*
 * Loads a scaled-down bitmap from a URI in two passes. The first pass reads only the image bounds.
 * The second decodes the pixels at a power-of-two sample size chosen from those bounds, so large
 * images never decode at full size.
 */
package core.app.media.image.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ThumbnailLoader {

    /**
     * Decodes the image behind the URI, halving its size while both sides stay at least the
     * requested ones. Null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes it.
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // Example: a 4000x3000 image with a 500x500 request doubles 1 to 2 to 4 (2000x1500,
            // then 1000x750). It stops at 4 because 3000/8 = 375 is below 500, giving about
            // 1000x750.
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
