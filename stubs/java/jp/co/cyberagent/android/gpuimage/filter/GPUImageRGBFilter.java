/* Stand-in for GPUImage 2.1.0's GPUImageRGBFilter (no OpenGL ES 2 here): holds the values set on it. */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageRGBFilter extends GPUImageFilter {

    private float red = 1.0f;
    private float green = 1.0f;
    private float blue = 1.0f;

    public void setRed(float red) {
        this.red = red;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }
}
