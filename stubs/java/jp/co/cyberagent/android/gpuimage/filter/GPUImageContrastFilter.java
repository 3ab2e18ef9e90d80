/* Stand-in for GPUImage 2.1.0's GPUImageContrastFilter (no OpenGL ES 2 here): scales each channel about its middle. */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast = 1.0f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getContrast() {
        return contrast;
    }

    @Override
    public ColorMatrix getColorMatrix() {
        float c = contrast, offset = 127.5f * (1 - c);
        return new ColorMatrix(new float[]{c, 0, 0, 0, offset, 0, c, 0, 0, offset, 0, 0, c, 0, offset, 0, 0, 0, 1, 0});
    }
}
