/*
 * Carries the preview file type and the version string from a catalog's objItems entries. It
 * parcels both strings in the same order it reads them. Its only constructor takes a Parcel, so
 * instances come either from a Parcel or from Gson, which can build objects without a usable
 * constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PreviewInfo implements Parcelable {

    public static final Parcelable.Creator<PreviewInfo> CREATOR = new Parcelable.Creator<PreviewInfo>() {
        @Override
        public PreviewInfo createFromParcel(Parcel in) {
            return new PreviewInfo(in);
        }

        @Override
        public PreviewInfo[] newArray(int size) {
            return new PreviewInfo[size];
        }
    };
    @SerializedName("previewFileType")
    private String previewFileType;
    @SerializedName("version")
    private String version;

    protected PreviewInfo(Parcel in) {
        previewFileType = in.readString();
        version = in.readString();
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(previewFileType);
        dest.writeString(version);
    }

}
