/*
 * Reads the text style from one private preferences file, with each getter doing a fresh lookup
 * that has its own default. Nothing in this file writes to it, so the stored values come from code
 * that uses the same file name and keys.
 */
package com.bravono.dittxt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Layout;

/**
 * The stored text style, as steps that DitTextConstants turns into values. With nothing stored:
 * no font (-1), white text at 24 sp, opaque, black shadow, centred, no extra spacing.
 */
public class DitTextSettings {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dit_txt_settings", Context.MODE_PRIVATE);
    }

    public static int getFontRes(Context context) {
        return prefs(context).getInt("font_res", -1);
    }

    public static int getTextColor(Context context) {
        return prefs(context).getInt("text_color", Color.WHITE);
    }

    /**
     * Returns a step, not sp, so a stored 8 becomes 12 + 2 x 8 = 28 sp.
     */
    public static int getTextSize(Context context) {
        return prefs(context).getInt("text_size", 6);
    }

    /**
     * This is also a step, so a stored 5 becomes 55 + 20 x 5 = 155 alpha.
     */
    public static int getOpacity(Context context) {
        return prefs(context).getInt("opacity", 10);
    }

    public static int getShadowColor(Context context) {
        return prefs(context).getInt("shadow_color", Color.BLACK);
    }

    public static Layout.Alignment getTextAlign(Context context) {
        // The alignment is stored as the enum constant's name. valueOf throws
        // IllegalArgumentException for any string that names no Layout.Alignment constant.
        return Layout.Alignment.valueOf(prefs(context).getString("text_align", Layout.Alignment.ALIGN_CENTER.name()));
    }

    public static int getLetterSpacing(Context context) {
        return prefs(context).getInt("letter_spacing", 0);
    }

    public static int getLineSpacing(Context context) {
        return prefs(context).getInt("line_spacing", 0);
    }
}
