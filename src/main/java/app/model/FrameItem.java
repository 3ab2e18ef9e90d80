/*
 * Describes one downloadable catalog item. Gson fills it from the JSON keys named in the
 * SerializedName annotations, and it is passed around as a Parcelable. The last four fields are
 * local state: FrameUtils.sortDownloadedFirst sets them from what is on disk, and ItemDiffCallback
 * compares them and sends them as change payloads. FrameUtils builds the item's file name from
 * codeName and fileType, and its folder from category.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FrameItem implements Parcelable {

    public static final Parcelable.Creator<FrameItem> CREATOR = new Parcelable.Creator<FrameItem>() {
        @Override
        public FrameItem createFromParcel(Parcel in) {
            return new FrameItem(in);
        }

        @Override
        public FrameItem[] newArray(int size) {
            return new FrameItem[size];
        }
    };
    /**
     * ItemDiffCallback compares this value to decide whether two list entries are the same item.
     */
    @SerializedName("id")
    private String itemId;
    @SerializedName("name")
    private String name;
    @SerializedName("codeName")
    private String codeName;
    @SerializedName("category")
    private String category;
    @SerializedName("subCategory")
    private String subCategory;
    @SerializedName("fileType")
    private String fileType;
    @SerializedName("previewFileType")
    private String previewFileType;
    @SerializedName("url")
    private String url;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("viewCount")
    private int viewCount;
    /**
     * The JSON key download maps to this count, not to the downloaded flag below.
     */
    @SerializedName("download")
    private int downloadCount;
    @SerializedName("tag")
    private String tag;
    @SerializedName("active")
    private boolean active;
    @SerializedName("deleted")
    private boolean deleted;
    /**
     * These four fields carry no SerializedName. Under Gson's default field naming they map to
     * keys spelled like the fields, so a response fills them only if it uses those keys.
     */
    private boolean loading;
    private boolean newLabel;
    private boolean downloaded;
    /**
     * Holds the path from File.getPath of the file found on disk, or null when the item is not
     * downloaded.
     */
    private String localPath;

    /**
     * No-argument constructor that Gson can use before it fills the fields by reflection.
     */
    public FrameItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: eight strings, three ints, the
     * tag string, five booleans as bytes, then localPath. Adding or moving a field needs the same
     * change on both sides, or every later field is read from the wrong slot.
     */
    protected FrameItem(Parcel in) {
        itemId = in.readString();
        name = in.readString();
        codeName = in.readString();
        category = in.readString();
        subCategory = in.readString();
        fileType = in.readString();
        previewFileType = in.readString();
        url = in.readString();
        likeCount = in.readInt();
        viewCount = in.readInt();
        downloadCount = in.readInt();
        tag = in.readString();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        active = in.readByte() != 0;
        deleted = in.readByte() != 0;
        loading = in.readByte() != 0;
        newLabel = in.readByte() != 0;
        downloaded = in.readByte() != 0;
        localPath = in.readString();
    }

    public String getCategory() {
        return category;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * sortDownloadedFirst calls this together with setLocalPath, so downloaded is true only while
     * localPath names a file found on disk.
     */
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFileType() {
        return fileType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setNewLabel(boolean newLabel) {
        this.newLabel = newLabel;
    }

    public String getItemId() {
        return itemId;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewFileType(String previewFileType) {
        this.previewFileType = previewFileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getName() {
        return name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPreviewFileType() {
        return previewFileType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isNewLabel() {
        return newLabel;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Mirrors the Parcel constructor field for field. Each boolean goes out as one byte, 1 for
     * true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(name);
        dest.writeString(codeName);
        dest.writeString(category);
        dest.writeString(subCategory);
        dest.writeString(fileType);
        dest.writeString(previewFileType);
        dest.writeString(url);
        dest.writeInt(likeCount);
        dest.writeInt(viewCount);
        dest.writeInt(downloadCount);
        dest.writeString(tag);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeByte((byte) (loading ? 1 : 0));
        dest.writeByte((byte) (newLabel ? 1 : 0));
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeString(localPath);
    }

}
