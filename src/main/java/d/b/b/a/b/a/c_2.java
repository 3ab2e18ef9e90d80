package d.b.b.a.b.a;

import android.os.Parcel;

/**
 * A boolean travels in a parcel as an int: 1 for true, 0 for false.
 */
public final class c_2 {

    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
