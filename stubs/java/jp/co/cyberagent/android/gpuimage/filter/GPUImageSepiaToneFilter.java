/* Stand-in for GPUImage 2.1.0's GPUImageSepiaToneFilter (no OpenGL ES 2 here): holds the value set on it. */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSepiaToneFilter extends GPUImageFilter {

    private float intensity = 1.0f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getIntensity() {
        return intensity;
    }
}
