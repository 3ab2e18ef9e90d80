/*
 * Parcelable wrapper around one drawable resource id, so the id can travel in a Parcel and be
 * matched by DiffUtil.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DrawableRef implements Parcelable {

    public static final Parcelable.Creator<DrawableRef> CREATOR = new Parcelable.Creator<DrawableRef>() {
        @Override
        public DrawableRef createFromParcel(Parcel in) {
            return new DrawableRef(in);
        }

        @Override
        public DrawableRef[] newArray(int size) {
            return new DrawableRef[size];
        }
    };

    private int resId;

    public DrawableRef(int resId) {
        this.resId = resId;
    }

    /**
     * Reads the single int that writeToParcel writes. If fields are added, both methods must keep
     * the same order.
     */
    protected DrawableRef(Parcel in) {
        this.resId = in.readInt();
    }

    public int getResId() {
        return resId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resId);
    }

}
