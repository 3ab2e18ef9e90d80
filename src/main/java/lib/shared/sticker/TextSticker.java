/*
 * A sticker whose content is text drawn by a StaticLayout. Setters for layout inputs drop the
 * cached layout, and layout() rebuilds it on the next size query or draw, so getWidth, getHeight
 * and onDraw always match. Colour, opacity and shadow change only the paint the layout draws with,
 * so they need no rebuild.
 */
package lib.shared.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Text laid out in lines, sized to fit the text (at most the screen width). Sizes are in sp,
 * letter and line spacing in pixels.
 */
public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private Layout.Alignment textAlign = Layout.Alignment.ALIGN_CENTER;
    private float letterSpacing;
    private float lineSpacing;
    /**
     * Cached layout; null means it must be rebuilt before use.
     */
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
    }

    /**
     * The text must be set before any size query or draw, because the layout is built from it.
     */
    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextSize(float size) {
        // Example: 20 sp at font scale 1 and density 2 becomes 40 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
        layout = null;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    /* Lays the text out again, so the sticker's size fits the current text, size and font. */
    public void resizeText() {
        layout = null;
        layout();
    }

    /* 0 (transparent) to 255 (opaque); set after the text colour. */
    public void setOpacity(int opacity) {
        paint.setAlpha(opacity);
    }

    public void setShadowColor(int color) {
        // The blur radius of 4 and the offset of 2,2 px are fixed; only the colour varies.
        paint.setShadowLayer(4, 2, 2, color);
    }

    public void setTextAlign(Layout.Alignment textAlign) {
        this.textAlign = textAlign;
        layout = null;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        layout = null;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        layout = null;
    }

    private StaticLayout layout() {
        if (layout == null) {
            // Paint letter spacing is in ems, so pixels are divided by the text size: 4 px at a 40
            // px text size is 0.1 em. This runs after any size change, since the layout was
            // dropped then.
            paint.setLetterSpacing(letterSpacing / paint.getTextSize());
            int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
            // The width is the widest unwrapped line, capped at the screen width, so longer lines
            // wrap inside it; ceil keeps a fractional last pixel.
            int width = (int) Math.ceil(Math.min(maxWidth, Layout.getDesiredWidth(text, paint)));
            // Empty text has a desired width of 0, which is raised to 1. lineSpacing adds that
            // many pixels per line, and the last argument includes the font's top and bottom
            // padding.
            layout = new StaticLayout(text, paint, Math.max(1, width), textAlign, 1f, lineSpacing, true);
        }
        return layout;
    }

    @Override
    public int getWidth() {
        return layout().getWidth();
    }

    @Override
    public int getHeight() {
        return layout().getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layout().draw(canvas);
    }
}
