package app.common.livedata;

import androidx.lifecycle.s;

/**
 * Each post builds a new Resource and never reuses one, so an already delivered value is not
 * changed by a later post.
 */
public class ResultLiveData<T> extends s<Resource<T>> {

    public void postLoading(T data) {
        Resource<T> resource = new Resource<>();
        resource.setLoading(data);
        a(resource);
    }

    public void postSuccess(T data) {
        Resource<T> resource = new Resource<>();
        resource.setSuccess(data);
        a(resource);
    }

}
