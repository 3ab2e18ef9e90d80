/*
 * Holds constants shared with the gallery: a one-item array with the external storage read
 * permission, and the key of the selection-mode intent extra.
 */
package lib.shared.gallery.util.media;

import android.Manifest;

public class GalleryConstants {

    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Intent extra key for the gallery's selection mode; callers put 501 (one picture).
     */
    public static final String extraSelectionMode = "extra_selection_mode";
}
