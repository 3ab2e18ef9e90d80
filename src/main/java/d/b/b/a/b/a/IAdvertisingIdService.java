package d.b.b.a.b.a;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Implemented by f_2 in this package through binder transactions, hence RemoteException.
 */
public interface IAdvertisingIdService extends IInterface {
    String Q() throws RemoteException;

    boolean c() throws RemoteException;

    boolean d(boolean flag) throws RemoteException;
}
