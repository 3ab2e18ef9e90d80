package d.b.b.a.b.a;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;

import d.b.b.a.a.IObjectWrapper;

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
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                if (code == 1) reply.writeString("ad-id-7");
                else if (code == 6) reply.writeInt(1);
                else if (code == 2) reply.writeInt(data.readInt());
                else return false;
                return true;
            }
        };
        f_2 service = new f_2(remote);
        assertEquals("ad-id-7", service.Q());
        assertTrue(service.c());
        assertTrue(service.d(true));
        assertFalse(service.d(false));

        IObjectWrapper.Stub local = new IObjectWrapper.Stub() {
        };
        assertSame(local, IObjectWrapper.Stub.asInterface(local));
        IInterface proxy = IObjectWrapper.Stub.asInterface(remote);
        assertNotSame(remote, proxy);
        assertSame(remote, proxy.asBinder());
    }
}
