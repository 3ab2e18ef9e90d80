/*
 * Stand-in for GPUImage 2.1.0's GPUImageFilter (no OpenGL ES 2 here): each filter is a colour matrix that
 * GPUImage draws the image through with Android's 2D graphics; this base one leaves the colours as they are.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageFilter {

    public ColorMatrix getColorMatrix() {
        return new ColorMatrix();
    }
}
