/* Stand-in for GPUImage 2.1.0's GPUImageSaturationFilter (no OpenGL ES 2 here): holds the value set on it. */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float saturation = 1.0f;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSaturation() {
        return saturation;
    }
}
