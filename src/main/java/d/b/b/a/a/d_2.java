package d.b.b.a.a;

import android.os.IBinder;

/**
 * Stands for an IObjectWrapper that lives behind a binder of another process.
 */
public final class d_2 implements IObjectWrapper {
    private final IBinder binder;

    d_2(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
