/* Stand-in for GPUImage 2.1.0's GPUImageContrastFilter (no OpenGL ES 2 here): holds the value set on it. */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast = 1.0f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getContrast() {
        return contrast;
    }
}
