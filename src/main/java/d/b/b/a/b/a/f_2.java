package d.b.b.a.b.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Transaction codes 1, 6 and 2 must match the numbering on the remote side of this descriptor.
 */
public final class f_2 extends a implements IAdvertisingIdService {
    f_2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String Q() throws RemoteException {
        // The string is read before the reply is recycled. Reading it after would use a released
        // parcel.
        Parcel transact = a(1, M());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final boolean c() throws RemoteException {
        Parcel transact = a(6, M());
        boolean result = c_2.a(transact);
        transact.recycle();
        return result;
    }

    @Override
    public final boolean d(boolean flag) throws RemoteException {
        // M() writes the interface token, so the boolean goes after it.
        Parcel obtainParcel = M();
        c_2.a(obtainParcel, flag);
        Parcel transact = a(2, obtainParcel);
        boolean result = c_2.a(transact);
        transact.recycle();
        return result;
    }
}
