/*
 * Wraps each update in a new Resource marked loading or success and posts it with postValue, which
 * accepts calls from any thread.
 */
package app.common.livedata;

import androidx.lifecycle.MutableLiveData;

public class ResultLiveData<T> extends MutableLiveData<Resource<T>> {

    public void postLoading(T data) {
        Resource<T> resource = new Resource<>();
        resource.setLoading(data);
        postValue(resource);
    }

    public void postSuccess(T data) {
        Resource<T> resource = new Resource<>();
        resource.setSuccess(data);
        postValue(resource);
    }

}
