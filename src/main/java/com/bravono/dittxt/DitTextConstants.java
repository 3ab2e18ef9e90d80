/*
 * Holds the minimums and step sizes that convert stored text style settings into usable values.
 */
package com.bravono.dittxt;

/**
 * Turns the stored style steps (DitTextSettings) into values: size in sp and opacity 0-255 are
 * minimum + step x setting; letter and line spacing are minimum + setting, in pixels.
 */
public class DitTextConstants {
    public static final int minTextSize = 12;
    /**
     * With the default size setting of 6, the size is 12 + 2 x 6 = 24 sp.
     */
    public static final int textSizeStep = 2;
    public static final int minOpacity = 55;
    /**
     * The default opacity setting of 10 gives 55 + 20 x 10 = 255, and a setting of 0 gives 55.
     */
    public static final int opacityStep = 20;
    public static final int minLetterSpacing = 0;
    public static final int minLineSpacing = 0;
}
