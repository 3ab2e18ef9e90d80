/*
 * Wraps a binder received from elsewhere so it can be passed on as an IObjectWrapper; asBinder
 * returns that same binder unchanged.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;

/**
 * Stands for an IObjectWrapper that lives behind a binder of another process.
 */
public final class ObjectWrapperProxy implements IObjectWrapper {
    private final IBinder binder;

    ObjectWrapperProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
