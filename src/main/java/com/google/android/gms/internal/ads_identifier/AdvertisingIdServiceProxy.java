/*
 * Client side of the advertising ID service. Each method gets a request parcel from BaseProxy,
 * sends it under its transaction code, reads one value from the reply and recycles the reply.
 * Booleans cross as ints through ParcelBooleans. BaseProxy recycles the request parcel, so these
 * methods recycle only the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Transaction codes 1, 6 and 2 must match the numbering on the remote side of this descriptor.
 */
public final class AdvertisingIdServiceProxy extends BaseProxy implements IAdvertisingIdService {
    AdvertisingIdServiceProxy(IBinder iBinder) {
        // This descriptor is written as the interface token at the start of every request.
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        // The string is read before the reply is recycled. Reading it after would use a released
        // parcel.
        Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isAdIdFakeForDebugLogging() throws RemoteException {
        Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
        // Any nonzero int in the reply reads as true.
        boolean result = ParcelBooleans.read(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException {
        // obtainAndWriteInterfaceToken() writes the interface token, so the boolean goes after it.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelBooleans.write(data, flag);
        // Code 2 carries the flag written above; its reply holds a single int.
        Parcel reply = transactAndReadException(2, data);
        boolean result = ParcelBooleans.read(reply);
        reply.recycle();
        return result;
    }
}
