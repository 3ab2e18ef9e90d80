/* Stand-in for GPUImage 2.1.0's GPUImageRGBFilter (no OpenGL ES 2 here): scales red, green and blue by their factors. */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageRGBFilter extends GPUImageFilter {

    /**
     * The factors stay 1, leaving colours unchanged; GPUImage's filter has setters.
     */
    private float red = 1.0f;
    private float green = 1.0f;
    private float blue = 1.0f;

    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }
}
