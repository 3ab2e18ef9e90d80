/*
 * Checks AdvertisingIdServiceProxy against a local Binder whose onTransact acts as the remote
 * service, then checks how IObjectWrapper.Stub.asInterface treats a local stub versus a plain
 * binder. The fake enforces the interface token, writes the no-exception header that proxies read
 * first, and answers by transaction code.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BinderHelpersTest extends Host {

    @Test
    public void proxyReadsRepliesAndWrapperFindsLocalInterface() throws Exception {
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws unless the proxy wrote this exact descriptor first.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                // Code 1 returns the id, code 6 a fixed 1 (true), and code 2 echoes the int it
                // received, so isLimitAdTrackingEnabled returns whatever flag was passed. Other
                // codes return false.
                if (code == 1) reply.writeString("ad-id-7");
                else if (code == 6) reply.writeInt(1);
                else if (code == 2) reply.writeInt(data.readInt());
                else return false;
                return true;
            }
        };
        AdvertisingIdServiceProxy service = new AdvertisingIdServiceProxy(remote);
        assertEquals("ad-id-7", service.getId());
        assertTrue(service.isAdIdFakeForDebugLogging());
        assertTrue(service.isLimitAdTrackingEnabled(true));
        assertFalse(service.isLimitAdTrackingEnabled(false));

        IObjectWrapper.Stub local = new IObjectWrapper.Stub() {
        };
        // A local stub must come back as itself, while a plain binder gets a new proxy whose
        // asBinder is that binder.
        assertSame(local, IObjectWrapper.Stub.asInterface(local));
        IInterface proxy = IObjectWrapper.Stub.asInterface(remote);
        assertNotSame(remote, proxy);
        assertSame(remote, proxy.asBinder());
    }
}
