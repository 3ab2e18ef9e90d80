/*
 * Robolectric tests for FrameUtils.sortDownloadedFirst and for PrefsHelper's per-category catalog
 * versions, both working against the activity's own storage and the NaturePhotoFramesPref
 * preferences.
 */
package app.pica.util;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.model.FrameItem;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PicaUtilTest extends Host {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void sortDownloadedFirst() throws Exception {
        File dir = FrameUtils.getDirectory(activity, ".frame");
        // The two files differ by one byte: the 501-byte file makes its item downloaded and the
        // 500-byte one does not.
        Files.write(new File(dir, "big.png").toPath(), new byte[501]);
        Files.write(new File(dir, "small.png").toPath(), new byte[500]);
        // off shares big's code name and file but is inactive, so it is dropped from the result.
        FrameItem off = item("big", false), plain = item("plain", true), small = item("small", true), big = item("big", true);
        plain.setDownloaded(true);
        plain.setLoading(true);
        plain.setNewLabel(true);
        plain.setLocalPath("/old");
        // Downloaded items come first, and the rest keep their input order, plain before small.
        assertEquals(Arrays.asList(big, plain, small), FrameUtils.sortDownloadedFirst(activity, Arrays.asList(off, plain, small, big)));
        assertTrue(big.isDownloaded());
        assertEquals(new File(dir, "big.png").getPath(), big.getLocalPath());
        // An item with no usable file is reset: its downloaded, loading and new-label flags clear
        // and its old path becomes null.
        assertFalse(plain.isDownloaded() || plain.isLoading() || plain.isNewLabel() || small.isDownloaded());
        assertNull(plain.getLocalPath());
        // A null list gives an empty list rather than an exception.
        assertTrue(FrameUtils.sortDownloadedFirst(activity, null).isEmpty());
    }

    @Test
    public void versionKeysPerCategory() {
        PrefsHelper.setVersion(activity, "frame", 3);
        PrefsHelper.setVersion(activity, "border", 5);
        PrefsHelper.setVersion(activity, "sticker", 7);
        PrefsHelper.setVersion(activity, null, 9);
        SharedPreferences prefs = activity.getSharedPreferences("NaturePhotoFramesPref", 0);
        // Each category writes its own key, and frames still reads 3, so the null category's 9
        // reached none of these three keys.
        assertEquals(3, prefs.getInt("pica_frames_version", -1));
        assertEquals(5, prefs.getInt("pica_border_version", -1));
        assertEquals(7, prefs.getInt("pica_stickers_version", -1));
        assertEquals(7, PrefsHelper.getVersion(activity, "sticker"));
        // The lookup is case-sensitive: "Border" does not match border and reads the frames value,
        // 3, while null reads -1.
        assertEquals(3, PrefsHelper.getVersion(activity, "Border"));
        assertEquals(-1, PrefsHelper.getVersion(activity, null));
    }

    private static FrameItem item(String codeName, boolean active) {
        FrameItem item = new FrameItem();
        item.setCodeName(codeName);
        item.setCategory("frame");
        item.setFileType("png");
        item.setActive(active);
        return item;
    }
}
