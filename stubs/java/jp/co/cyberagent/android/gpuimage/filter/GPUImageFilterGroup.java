/* Stand-in for GPUImage 2.1.0's GPUImageFilterGroup (no OpenGL ES 2 here): nothing is rendered, so it keeps nothing. */
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
    }
}
