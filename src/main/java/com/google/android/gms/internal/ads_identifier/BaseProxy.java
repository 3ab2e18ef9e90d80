/*
 * Base for binder client proxies: it keeps the remote binder and its interface descriptor and
 * gives subclasses a two-step call sequence. A subclass first obtains a request parcel headed by
 * the descriptor and writes its arguments. It then passes the parcel to transactAndReadException,
 * which sends it, rethrows any exception the remote side reported and returns the reply for the
 * subclass to read and recycle.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BaseProxy(IBinder binder, String descriptor) {
        this.remote = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Writes the interface token first. Arguments go after it, and the caller passes the parcel to
     * transactAndReadException().
     */
    protected final Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * Flags 0 make the call wait for a reply. The request parcel is always recycled here. The
     * caller recycles the returned reply.
     */
    protected final Parcel transactAndReadException(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            // Rethrows an exception written by the remote side before any reply data is read.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
