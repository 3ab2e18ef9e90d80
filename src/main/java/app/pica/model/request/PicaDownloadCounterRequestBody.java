/*
 * Immutable value sent as the body of a download-count post, with Gson field names picaId,
 * picaName and downloads. Equality and hashing cover all three fields, so two bodies built from
 * the same inputs compare equal and hash alike.
 */
package app.pica.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Request body for a download count. The constructor passes picaId and picaName to Objects.requireNonNull by name;
 * downloads gets no such call.
 */
public final class PicaDownloadCounterRequestBody {
    @SerializedName("picaId") private final String picaId;
    @SerializedName("picaName") private final String picaName;
    @SerializedName("downloads") private final Integer downloads;

    public PicaDownloadCounterRequestBody(String picaId, String picaName, Integer downloads) {
        Objects.requireNonNull(picaId, "picaId");
        Objects.requireNonNull(picaName, "picaName");
        this.picaId = picaId;
        this.picaName = picaName;
        this.downloads = downloads;
    }

    /**
     * Two bodies are equal when picaId, picaName and downloads all match under Objects.equals.
     */
    @Override public boolean equals(Object o) {
        // Identity short-circuits to true; a null or an object of another type fails instanceof
        // and falls through to false.
        if (this != o) {
            if (o instanceof PicaDownloadCounterRequestBody) {
                PicaDownloadCounterRequestBody other = (PicaDownloadCounterRequestBody) o;
                if (Objects.equals(this.picaId, other.picaId) && Objects.equals(this.picaName, other.picaName) && Objects.equals(this.downloads, other.downloads)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        String id = this.picaId;
        // Folds the fields as (id*31 + name)*31 + count, in the same order equals checks them,
        // with null counted as 0 and int overflow wrapping; for example null, null, 5 gives 5.
        int hash1 = (id != null ? id.hashCode() : 0) * 31;
        String name = this.picaName;
        int hash2 = (hash1 + (name != null ? name.hashCode() : 0)) * 31;
        Integer count = this.downloads;
        return hash2 + (count != null ? count.hashCode() : 0);
    }

    /**
     * Null fields print as the text null.
     */
    @Override public String toString() {
        return "PicaDownloadCounterRequestBody(picaId=" + this.picaId + ", picaName=" + this.picaName + ", downloads=" + this.downloads + ")";
    }
}
