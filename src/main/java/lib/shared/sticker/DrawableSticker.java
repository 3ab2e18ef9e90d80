/*
 * Sticker that paints a Drawable. Its size is the drawable's intrinsic size, and the bounds set
 * once in the constructor make the drawable fill that box at the origin. Sticker.draw's matrix
 * then places the box on the view.
 */
package lib.shared.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    /* A drawable without an intrinsic size (a colour, a shape) is drawn 200 pixels square. */
    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 200;
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 200;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable.draw(canvas);
    }
}
