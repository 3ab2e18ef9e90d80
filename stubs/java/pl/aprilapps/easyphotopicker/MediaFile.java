// Stand-in for EasyImage's MediaFile (pl.aprilapps.easyphotopicker): a picked image as a file.
package pl.aprilapps.easyphotopicker;

import java.io.File;

/**
 * Holds only the file; EasyImage's MediaFile also holds the source Uri.
 */
public class MediaFile {
    private final File file;

    MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
