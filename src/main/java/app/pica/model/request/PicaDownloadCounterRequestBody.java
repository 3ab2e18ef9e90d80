package app.pica.model.request;

import d.b.d.x.c_2;

import e.v.d.i;

/**
 * Request body for a download count. The constructor passes picaId and picaName to i.c by name;
 * downloads gets no such call.
 */
public final class PicaDownloadCounterRequestBody {
    @c_2("picaId") private final String picaId;
    @c_2("picaName") private final String picaName;
    @c_2("downloads") private final Integer downloads;

    public PicaDownloadCounterRequestBody(String picaId, String picaName, Integer downloads) {
        i.c(picaId, "picaId");
        i.c(picaName, "picaName");
        this.picaId = picaId;
        this.picaName = picaName;
        this.downloads = downloads;
    }

    /**
     * Two bodies are equal when picaId, picaName and downloads all match under i.a.
     */
    @Override public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PicaDownloadCounterRequestBody) {
                PicaDownloadCounterRequestBody other = (PicaDownloadCounterRequestBody) o;
                if (i.a((Object) this.picaId, (Object) other.picaId) && i.a((Object) this.picaName, (Object) other.picaName) && i.a((Object) this.downloads, (Object) other.downloads)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Hash is ((h(picaId) * 31) + h(picaName)) * 31 + h(downloads), with null as 0. With null id
     * and name and downloads = 5, the result is 5.
     */
    @Override public int hashCode() {
        String id = this.picaId;
        int hash1 = (id != null ? id.hashCode() : 0) * 31;
        String name = this.picaName;
        int hash2 = (hash1 + (name != null ? name.hashCode() : 0)) * 31;
        Integer count = this.downloads;
        return hash2 + (count != null ? count.hashCode() : 0);
    }

    @Override public String toString() {
        return "PicaDownloadCounterRequestBody(picaId=" + this.picaId + ", picaName=" + this.picaName + ", downloads=" + this.downloads + ")";
    }
}
