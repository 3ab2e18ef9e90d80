/*
 * Holds the download code's permission list, which is external storage write access alone.
 */
package app.lib.download.config.storage;

import android.Manifest;

public class DownloadPermissions {

    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
