/* Stand-in for GPUImage 2.1.0's GPUImageSepiaToneFilter (no OpenGL ES 2 here): a sepia tone mixed in by the intensity. */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageSepiaToneFilter extends GPUImageFilter {

    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0};

    private float intensity = 1.0f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getIntensity() {
        return intensity;
    }

    @Override
    public ColorMatrix getColorMatrix() {
        float[] mixed = new ColorMatrix().getArray();
        for (int i = 0; i < mixed.length; i++) {
            mixed[i] += (SEPIA[i] - mixed[i]) * intensity;
        }
        return new ColorMatrix(mixed);
    }
}
