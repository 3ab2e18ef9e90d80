/*
 * Stand-in for GPUImage 2.1.0's GPUImage. The real one renders with OpenGL ES 2, which no machine
 * here has, so this one draws the image through its filter's colour matrix with Android's 2D graphics.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    /**
     * Only CENTER_INSIDE exists here, unlike GPUImage, which also has CENTER_CROP.
     */
    public enum ScaleType { CENTER_INSIDE }

    private GPUImageFilter filter;
    Bitmap image;
    ScaleType scaleType;
    int backgroundColor;

    /**
     * Ignores the context and never checks for OpenGL ES 2, which the real constructor requires,
     * throwing when it is absent.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void deleteImage() {
        image = null;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setBackgroundColor(float red, float green, float blue) {
        backgroundColor = Color.rgb(Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
    }

    /** Nothing to draw on without a GL surface. */
    public void requestRender() {
    }

    /** A new bitmap: the given one drawn through the current filter, or an unchanged copy with none set. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        Bitmap filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        if (filter != null) paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        new Canvas(filtered).drawBitmap(bitmap, 0, 0, paint);
        return filtered;
    }
}
