/*
 * Holds the catalog code's permission list, which is external storage read access alone.
 */
package app.lib.pica.catalog.util;

import android.Manifest;

public class PicaConstants {

    public static final String[] READ_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE};
}
