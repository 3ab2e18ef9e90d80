/*
 * Converts booleans to and from parcel ints for the proxies. read treats any nonzero value as
 * true, so 2 also reads as true.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

/**
 * A boolean travels in a parcel as an int: 1 for true, 0 for false.
 */
public final class ParcelBooleans {

    public static boolean read(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void write(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
