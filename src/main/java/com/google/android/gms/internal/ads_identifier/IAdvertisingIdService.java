package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Implemented by AdvertisingIdServiceProxy in this package through binder transactions, hence RemoteException.
 */
public interface IAdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isAdIdFakeForDebugLogging() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException;
}
