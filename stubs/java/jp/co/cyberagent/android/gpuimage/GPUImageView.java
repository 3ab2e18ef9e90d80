/*
 * Stand-in for GPUImage 2.1.0's GPUImageView (no OpenGL ES 2 here): an ImageView that shows its
 * GPUImage's current image, drawn through its current filter, on its background colour.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {

    private final GPUImage gpuImage;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void requestRender() {
        // Throws unless the GPUImage's scale type was set; the real one has a default.
        setScaleType(ImageView.ScaleType.valueOf(gpuImage.scaleType.name()));
        setBackgroundColor(gpuImage.backgroundColor);
        setImageBitmap(gpuImage.image == null ? null : gpuImage.getBitmapWithFilterApplied(gpuImage.image));
    }
}
