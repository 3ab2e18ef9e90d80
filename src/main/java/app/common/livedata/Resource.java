/*
 * Pairs a status with an optional payload in one mutable object; each setter replaces both fields
 * and returns the same instance, so calls can be chained.
 */
package app.common.livedata;

public class Resource<T> {

    public enum Status {
        CREATED, LOADING,SUCCESS,
        ERROR, COMPLETE;
    }

    private Status status;

    private T data;



    /**
     * Package-private, so it is called only from code in this package; a new instance starts as
     * CREATED with no data.
     */
    Resource() {
        this.status = Status.CREATED;
        this.data = null;
    }

    Resource<T> setLoading(T data) {
        this.status = Status.LOADING;
        this.data = data;
        return this;
    }

    Resource<T> setSuccess(T data) {
        this.status = Status.SUCCESS;
        this.data = data;
        return this;
    }

    public Resource<T> complete(T data) {
        this.data = data;
        this.status = Status.COMPLETE;
        return this;
    }

    public T getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}
