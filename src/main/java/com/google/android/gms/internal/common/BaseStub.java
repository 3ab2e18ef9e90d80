/*
 * Base for the service side of a binder interface. The constructor attaches this object under its
 * descriptor, and asBinder returns the object itself, since a Binder is already its own binder.
 */
package com.google.android.gms.internal.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local side of a binder interface: registers itself under the descriptor, so that
 * queryLocalInterface with the same descriptor returns this object.
 */
public abstract class BaseStub extends Binder implements IInterface {

    protected BaseStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
