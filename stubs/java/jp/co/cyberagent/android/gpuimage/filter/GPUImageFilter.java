/* Stand-in for GPUImage 2.1.0's GPUImageFilter (no OpenGL ES 2 here): a plain holder. */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
