package d.b.b.a.b.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a implements IInterface {
    private final IBinder f;
    private final String g;

    protected a(IBinder binder, String descriptor) {
        this.f = binder;
        this.g = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.f;
    }

    /**
     * Writes the interface token first. Arguments go after it, and the caller passes the parcel to
     * a().
     */
    protected final Parcel M() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.g);
        return obtain;
    }

    /**
     * Flags 0 make the call wait for a reply. The request parcel is always recycled here. The
     * caller recycles the returned reply.
     */
    protected final Parcel a(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.f.transact(i, parcel, obtain, 0);
            // Rethrows an exception written by the remote side before any reply data is read.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
