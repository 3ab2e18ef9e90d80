/*
 * Stand-in for GPUImage 2.1.0's GPUImage. The real one renders with OpenGL ES 2, which no machine
 * here has, so this one only holds what is set on it and hands back the image unfiltered.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    public enum ScaleType { CENTER_INSIDE }

    private GPUImageFilter filter;
    Bitmap image;
    ScaleType scaleType;
    int backgroundColor;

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

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), false);
    }
}
