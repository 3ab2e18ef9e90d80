/*
 * Applies a typeface to a toolbar's title by finding the child TextView whose text equals the
 * title.
 */
package com.bravono.naturephotoframes.helper;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarTitle {

    /**
     * Sets the typeface on the toolbar's title, the child TextView showing the toolbar's title.
     */
    public static void setTypeface(Toolbar toolbar, Typeface typeface) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Matching is by text, so any TextView child showing the same text changes too. A
            // toolbar with no such child stays unchanged.
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), toolbar.getTitle())) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
