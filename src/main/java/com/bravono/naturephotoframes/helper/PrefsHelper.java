/*
 * Reads the saved font resource id from the app's private preferences, falling back to
 * R.font.my_font_5 when nothing is stored.
 */
package com.bravono.naturephotoframes.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bravono.naturephotoframes.R;

public class PrefsHelper {

    public static int getSavedFontTheme(Activity act){
        SharedPreferences prefs = act.getSharedPreferences("NaturePhotoFramesPref", Context.MODE_PRIVATE);
        return prefs.getInt("theme_font", R.font.my_font_5);
    }

}
