/*
 * Holds the bundled drawables offered as frames, borders and stickers, each wrapped in a
 * DrawableRef, plus the runtime permission list. FrameUtils.getAssetsForType hands out these same
 * array instances, not copies. Their order is the order callers see, and a write into any array is
 * seen by every later caller.
 */
package app.pica.util;

import com.bravono.naturephotoframes.R;

import app.model.DrawableRef;

public class FrameAssets {

    /**
     * Ten entries, frame_000 to frame_009. getAssetsForType also returns this array for any
     * unknown type name. ItemDiffCallback treats two DrawableRefs with the same id as the same
     * item, so listing a drawable twice makes both entries look identical to DiffUtil.
     */
    public static final DrawableRef[] frames = {
            new DrawableRef(R.drawable.frame_000),
            new DrawableRef(R.drawable.frame_001),
            new DrawableRef(R.drawable.frame_002),
            new DrawableRef(R.drawable.frame_003),
            new DrawableRef(R.drawable.frame_004),
            new DrawableRef(R.drawable.frame_005),
            new DrawableRef(R.drawable.frame_006),
            new DrawableRef(R.drawable.frame_007),
            new DrawableRef(R.drawable.frame_008),
            new DrawableRef(R.drawable.frame_009)
    };

    /**
     * Seventeen entries numbered 1 to 17, unlike the zero-based frame and sticker names.
     */
    public static final DrawableRef[] borders = {
            new DrawableRef(R.drawable.img_border_1),
            new DrawableRef(R.drawable.img_border_2),
            new DrawableRef(R.drawable.img_border_3),
            new DrawableRef(R.drawable.img_border_4),
            new DrawableRef(R.drawable.img_border_5),
            new DrawableRef(R.drawable.img_border_6),
            new DrawableRef(R.drawable.img_border_7),
            new DrawableRef(R.drawable.img_border_8),
            new DrawableRef(R.drawable.img_border_9),
            new DrawableRef(R.drawable.img_border_10),
            new DrawableRef(R.drawable.img_border_11),
            new DrawableRef(R.drawable.img_border_12),
            new DrawableRef(R.drawable.img_border_13),
            new DrawableRef(R.drawable.img_border_14),
            new DrawableRef(R.drawable.img_border_15),
            new DrawableRef(R.drawable.img_border_16),
            new DrawableRef(R.drawable.img_border_17)
    };

    /**
     * Thirty-seven entries, stk_0 to stk_36; the blank lines only split the source. The trailing
     * comma after the last entry is legal in a Java array initializer and adds no element.
     */
    public static final DrawableRef[] stickers = {
            new DrawableRef(R.drawable.stk_0),
            new DrawableRef(R.drawable.stk_1),
            new DrawableRef(R.drawable.stk_2),
            new DrawableRef(R.drawable.stk_3),

            new DrawableRef(R.drawable.stk_4),
            new DrawableRef(R.drawable.stk_5),
            new DrawableRef(R.drawable.stk_6),
            new DrawableRef(R.drawable.stk_7),
            new DrawableRef(R.drawable.stk_8),
            new DrawableRef(R.drawable.stk_9),
            new DrawableRef(R.drawable.stk_10),
            new DrawableRef(R.drawable.stk_11),
            new DrawableRef(R.drawable.stk_12),
            new DrawableRef(R.drawable.stk_13),
            new DrawableRef(R.drawable.stk_14),
            new DrawableRef(R.drawable.stk_15),
            new DrawableRef(R.drawable.stk_16),
            new DrawableRef(R.drawable.stk_17),
            new DrawableRef(R.drawable.stk_18),
            new DrawableRef(R.drawable.stk_19),

            new DrawableRef(R.drawable.stk_20),
            new DrawableRef(R.drawable.stk_21),
            new DrawableRef(R.drawable.stk_22),
            new DrawableRef(R.drawable.stk_23),
            new DrawableRef(R.drawable.stk_24),
            new DrawableRef(R.drawable.stk_25),
            new DrawableRef(R.drawable.stk_26),
            new DrawableRef(R.drawable.stk_27),
            new DrawableRef(R.drawable.stk_28),
            new DrawableRef(R.drawable.stk_29),
            new DrawableRef(R.drawable.stk_30),
            new DrawableRef(R.drawable.stk_31),
            new DrawableRef(R.drawable.stk_32),
            new DrawableRef(R.drawable.stk_33),
            new DrawableRef(R.drawable.stk_34),
            new DrawableRef(R.drawable.stk_35),
            new DrawableRef(R.drawable.stk_36),
    };

    /**
     * A single-entry array in the String[] form that Android's permission request calls take.
     * READ_EXTERNAL_STORAGE is a runtime permission, so declaring it in the manifest alone does
     * not grant it.
     */
    public static final String[] permissions = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };

}
