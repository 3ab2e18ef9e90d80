/*
 * Finds where a catalog item's file lives on disk and orders items for display with downloaded
 * ones first. sortDownloadedFirst calls getFrameFile for each active item. getFrameFile gets the
 * folder from getDirectory and the name from getFileName, and sortDownloadedFirst writes the
 * result back into the item's local-state fields.
 */
package app.pica.util;

import android.app.Activity;

import lib.shared.utils.FileExtensions;
import app.model.FrameItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FrameUtils {

    public static Object[] getAssetsForType(String type) {
        // A null type gives an empty array; any name other than the three below falls back to
        // frames.
        if (type == null) return new Object[0];

        switch (type) {
            case "frame":
                return FrameAssets.frames;
            case "border":
                return FrameAssets.borders;
            case "sticker":
                return FrameAssets.stickers;
            default:
                return FrameAssets.frames;
        }
    }

    public static File getFrameFile(Activity ctx, FrameItem frameItem) {
        // The folder name is the category with a leading dot: category nature gives .nature under
        // the app directory, and getDirectory creates it when missing.
        File directory = getDirectory(ctx, "." + frameItem.getCategory());
        File localFile = new File(directory, getFileName(frameItem));

        // A file of 500 bytes or less counts as absent, so a partial or empty download reports as
        // not downloaded.
        if (localFile.exists() && localFile.length() > 500) {
            return localFile;
        }

        return null;
    }

    public static File getDirectory(Activity ctx, String subDir) {
        File directory = null;
        // Exceptions are caught and ignored. The returned File is not guaranteed to exist, and it
        // stays null if building it threw.
        try {
            directory = new File(FileExtensions.getAppDirectory(ctx), subDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        } catch (Exception ex) {
        }
        return directory;
    }

    public static String getPreviewFileName(FrameItem frameItem) {
        String fileName = frameItem.getUrl();
        // Swaps the extension of url: a/b.png with preview type webp gives a/b.webp. With no dot,
        // lastIndexOf gives -1 and the result is the preview type alone.
        return fileName.substring(0, fileName.lastIndexOf('.') + 1) + frameItem.getPreviewFileType();
    }

    public static String getFileName(FrameItem frameItem) {
        if (frameItem == null) return null;
        // For example, codeName f12 and fileType png give f12.png.
        return frameItem.getCodeName() + "." + frameItem.getFileType();
    }

    /**
     * Drops inactive items and changes each kept item in place, clearing loading and newLabel.
     * Input order holds within each group: [A downloaded, B inactive, C not downloaded, D
     * downloaded] gives [A, D, C].
     */
    public static List<Object> sortDownloadedFirst(Activity ctx, List<FrameItem> frameItems) {
        List<Object> sortedFrameItemList = new ArrayList<>();

        if (frameItems == null || frameItems.isEmpty()) return sortedFrameItemList;

        List<FrameItem> downloadedFrameList = new ArrayList<>();
        List<FrameItem> notDownloadedFrameList = new ArrayList<>();

        for (int i = 0; i < frameItems.size(); i++) {
            FrameItem frameItem = frameItems.get(i);
            if (frameItem.isActive()) {
                File frameFile = getFrameFile(ctx, frameItem);

                frameItem.setLoading(false);
                frameItem.setNewLabel(false);

                if (frameFile != null) {
                    frameItem.setDownloaded(true);
                    frameItem.setLocalPath(frameFile.getPath());
                    downloadedFrameList.add(frameItem);
                } else {
                    frameItem.setDownloaded(false);
                    frameItem.setLocalPath(null);
                    notDownloadedFrameList.add(frameItem);
                }
            }
        }

        sortedFrameItemList.addAll(downloadedFrameList); // add downloaded frame to top
        sortedFrameItemList.addAll(notDownloadedFrameList);

        return sortedFrameItemList;
    }

}
