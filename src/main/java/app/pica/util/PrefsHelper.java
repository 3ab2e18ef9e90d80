/*
 * Stores a token string and per-type version numbers in one private SharedPreferences file.
 * setVersion and getVersion map the type names frame, border and sticker to keys with matching
 * switches. A new type must be added to both, or reads will miss what was written.
 */
package app.pica.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static void setToken(Activity ctx, String token) {
        SharedPreferences pref = ctx.getSharedPreferences("NaturePhotoFramesPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("pica_tk", token);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getToken call right after sees the new value.
        editor.apply();
    }

    public static String getToken(Activity ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("NaturePhotoFramesPref", Context.MODE_PRIVATE);
        // Returns null when no token has been stored.
        return pref.getString("pica_tk", null);
    }

    public static void setVersion(Activity ctx, String type, int version) {
        // A null type is ignored and nothing is written.
        if (type == null) return;

        // unknown types fall back to the frames key
        String keyName = "pica_frames_version";

        switch (type) {
            case "frame":
                keyName = "pica_frames_version";
                break;
            case "border":
                keyName = "pica_border_version";
                break;
            case "sticker":
                keyName = "pica_stickers_version";
                break;
        }

        SharedPreferences pref = ctx.getSharedPreferences("NaturePhotoFramesPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(keyName, version);
        editor.apply();
    }

    public static int getVersion(Activity ctx, String type) {
        // -1 stands both for a null type and for a version that was never stored.
        if (type == null) return -1;

        // unknown types fall back to the frames key
        String keyName = "pica_frames_version";

        switch (type) {
            case "frame":
                keyName = "pica_frames_version";
                break;
            case "border":
                keyName = "pica_border_version";
                break;
            case "sticker":
                keyName = "pica_stickers_version";
                break;
        }

        SharedPreferences pref = ctx.getSharedPreferences("NaturePhotoFramesPref", Context.MODE_PRIVATE);
        return pref.getInt(keyName, -1);
    }

}
