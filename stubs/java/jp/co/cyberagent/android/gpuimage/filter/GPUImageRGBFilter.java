/* Stand-in for GPUImage 2.1.0's GPUImageRGBFilter (no OpenGL ES 2 here). */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageRGBFilter extends GPUImageFilter {
}
