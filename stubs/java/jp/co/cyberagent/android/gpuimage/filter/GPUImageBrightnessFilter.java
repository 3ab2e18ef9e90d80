/* Stand-in for GPUImage 2.1.0's GPUImageBrightnessFilter (no OpenGL ES 2 here): holds the value set on it. */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness = 0.0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getBrightness() {
        return brightness;
    }
}
