package app.model;

import java.util.ArrayList;

import d.b.d.x.c_2;

/**
 * Both lists start empty, not null; the getters return the lists themselves, not copies.
 */
public class FrameCatalog {

    @c_2("objItems")
    private ArrayList<PreviewInfo> infoItems = new ArrayList<>();
    @c_2("lstItems")
    private ArrayList<FrameItem> frameItems = new ArrayList<>();

    public ArrayList<FrameItem> getFrameItems() {
        return frameItems;
    }

    public ArrayList<PreviewInfo> getInfoItems() {
        return infoItems;
    }

}
