/*
 * Declares a binder interface for wrapped objects, whose nested Stub turns an IBinder into an
 * IObjectWrapper: the in-process implementation is reused when the binder is local, and an
 * ObjectWrapperProxy is built otherwise.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.common.BaseStub;

public interface IObjectWrapper extends IInterface {
    public static abstract class Stub extends BaseStub implements IObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @RecentlyNonNull
        public static IObjectWrapper asInterface(@RecentlyNonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This descriptor must equal the one passed to the Stub superclass, or local lookups
            // never match.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // A local match means the implementation lives in this process, so calls reach it
            // directly without binder transactions.
            if (queryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) queryLocalInterface;
            }
            // For a remote binder, the proxy carries each call across processes through the
            // binder.
            return new ObjectWrapperProxy(iBinder);
        }
    }
}
