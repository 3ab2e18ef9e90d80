/*
 * Gson target for a catalog response: the objItems array becomes PreviewInfo entries and lstItems
 * becomes FrameItem entries, and both start as empty lists.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class FrameCatalog {

    @SerializedName("objItems")
    private ArrayList<PreviewInfo> infoItems = new ArrayList<>();
    @SerializedName("lstItems")
    private ArrayList<FrameItem> frameItems = new ArrayList<>();

    public ArrayList<FrameItem> getFrameItems() {
        return frameItems;
    }

    public ArrayList<PreviewInfo> getInfoItems() {
        return infoItems;
    }

}
