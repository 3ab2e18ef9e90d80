/*
 * A single-sticker editing surface. addSticker stores the sticker and fits it once the view has a
 * size, and onDraw paints it with a border and handles at its mapped corners. On ACTION_DOWN,
 * onTouchEvent picks a mode from where the finger lands and records the sticker's matrix and
 * centre. Each later move rebuilds the matrix from that record, so changes never accumulate. Taps
 * come from the GestureDetector, and every outcome goes to the StickerListener, which must be set
 * before a sticker is added or touched.
 */
package lib.shared.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Holds one sticker over its whole area. Dragging the sticker moves it; when icons show, the
 * top-left handle deletes it and the bottom-right handle scales and turns it. Touches outside the
 * sticker and its handles pass on to the views below.
 */
public class StickerView extends View {
    /**
     * NONE ignores the gesture, DRAG moves, ZOOM scales and rotates around the centre, and DELETE
     * waits for the finger to lift near the delete handle.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;

    private Sticker sticker;
    private StickerListener listener;
    private boolean showIcons;
    private boolean showBorder;
    /**
     * True once the sticker has been fitted, so later size changes do not reset a sticker the user
     * has already moved.
     */
    private boolean placed;
    private int mode = NONE;
    /**
     * Set by any drag or zoom move; a drag or zoom that ends without moving reports no finish
     * event.
     */
    private boolean moved;
    /**
     * Finger position and sticker centre at ACTION_DOWN, in view coordinates; moves are measured
     * from these.
     */
    private float downX, downY, centerX, centerY;
    private final Matrix downMatrix = new Matrix();
    /**
     * Handle radius of 12 dp in pixels, for example 36 px at density 3. A touch within 1.5 times
     * that (54 px) hits a handle.
     */
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public StickerView(Context context) {
        super(context);
        radius = 12 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 6);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only a tap that started on the sticker's body is reported, not one on a handle.
                if (mode == DRAG) {
                    listener.onStickerClicked(sticker, getId());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mode == DRAG) {
                    listener.onStickerDoubleTapped(sticker, getId());
                }
                return true;
            }
        });
        // With long press off, a slow press and release still reaches onSingleTapUp instead of
        // being taken as a long press.
        gestures.setIsLongpressEnabled(false);
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public void addSticker(Sticker sticker) {
        this.sticker = sticker;
        // Clearing placed makes the new sticker be fitted. If the view has no size yet,
        // onSizeChanged fits it later.
        placed = false;
        place();
        listener.onStickerAdded(sticker);
        invalidate();
    }

    /* Shows the sticker as the selected one, with its handles and border. */
    public void showSticker() {
        setShowIcons(true);
        setShowBorder(true);
    }

    public Sticker getCurrentSticker() {
        return sticker;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /* Centres the sticker, shrunk to at most 80% of the view, once the view has a size. */
    private void place() {
        // Skips fitting while there is no sticker, while the view has no size, or once the sticker
        // is already fitted.
        if (sticker == null || placed || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1000x500 sticker in a 600x800 view gives min(1, 480/1000, 640/500) = 0.48. It
        // shows at 480x240 with its corner at (60, 280). A sticker that already fits keeps scale
        // 1.
        float scale = Math.min(1f, Math.min(getWidth() * 0.8f / sticker.getWidth(), getHeight() * 0.8f / sticker.getHeight()));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker == null) {
            return;
        }
        sticker.draw(canvas);
        // The border and handles use the mapped corners in view coordinates, so they are drawn
        // after Sticker.draw restores the canvas and keep a fixed size whatever the sticker's
        // scale.
        float[] p = sticker.corners();
        if (showBorder) {
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps the last edge from the bottom-left corner back to the top-left
                // one.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
        }
        if (showIcons) {
            paint.setColor(Color.RED);
            // The delete handle sits at the top-left corner and the zoom handle at the
            // bottom-right one; both follow the sticker's rotation.
            canvas.drawCircle(p[0], p[1], radius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], radius, paint);
            paint.setColor(Color.WHITE);
            float d = radius / 2;
            // Two crossing lines draw an X on the delete handle.
            canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, paint);
            canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, paint);
        }
    }

    private boolean near(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= radius * 1.5f;
    }

    private int modeAt(float x, float y) {
        if (sticker == null) {
            return NONE;
        }
        float[] p = sticker.corners();
        // The delete handle is tested first, so where the two handles overlap on a tiny sticker,
        // the touch deletes. Handles work only while shown, and they still count when the touch is
        // outside the sticker's box.
        if (showIcons && near(x, y, p[0], p[1])) {
            return DELETE;
        }
        if (showIcons && near(x, y, p[4], p[5])) {
            return ZOOM;
        }
        return sticker.contains(x, y) ? DRAG : NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mode = modeAt(x, y);
            // Returning false on ACTION_DOWN means this view gets none of the gesture's later
            // events, so the gesture goes to views below.
            if (mode == NONE) {
                return false;
            }
            downX = x;
            downY = y;
            downMatrix.set(sticker.matrix);
            // The centre of the sticker's own box is mapped to view coordinates; zoom scales and
            // rotates around this point.
            float[] center = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
            downMatrix.mapPoints(center);
            centerX = center[0];
            centerY = center[1];
            moved = false;
            if (mode == DRAG) {
                listener.onStickerTouchedDown(sticker);
            }
        }
        // The detector runs before the switch resets mode on ACTION_UP, so onSingleTapUp still
        // sees this gesture's mode.
        gestures.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Starting from the down matrix each time makes the translation equal the
                    // total finger travel, not a sum of per-event steps.
                    sticker.matrix.set(downMatrix);
                    sticker.matrix.postTranslate(x - downX, y - downY);
                    moved = true;
                    listener.onStickerMoved(sticker);
                    invalidate();
                } else if (mode == ZOOM) {
                    // The scale is the finger's distance from the centre now divided by its
                    // distance at down. The angle is the change in the finger's direction around
                    // the centre. Example: down 100 px right of the centre and now 150 px straight
                    // below it gives scale 1.5 and 90 degrees.
                    float scale = (float) (Math.hypot(x - centerX, y - centerY) / Math.hypot(downX - centerX, downY - centerY));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX) - Math.atan2(downY - centerY, downX - centerX));
                    sticker.matrix.set(downMatrix);
                    sticker.matrix.postScale(scale, scale, centerX, centerY);
                    sticker.matrix.postRotate(degrees, centerX, centerY);
                    moved = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Deletion needs the finger to lift within 1.5 handle radii of where it went down,
                // so sliding off the handle cancels it.
                if (mode == DELETE && near(x, y, downX, downY)) {
                    Sticker deleted = sticker;
                    // The field is cleared before the listener runs, so the view is already empty
                    // when the listener gets the deleted sticker.
                    sticker = null;
                    invalidate();
                    listener.onStickerDeleted(deleted, getId());
                } else if (mode == DRAG && moved) {
                    listener.onStickerDragFinished(sticker);
                } else if (mode == ZOOM && moved) {
                    listener.onStickerZoomFinished(sticker);
                }
                mode = NONE;
                break;
            // A cancelled gesture resets the mode without reporting anything.
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Once a gesture has started on the sticker or a handle, every event of it is consumed.
        return true;
    }

    /**
     * The id passed to some callbacks is this view's id.
     */
    public interface StickerListener {
        void onStickerClicked(Sticker sticker, int id);
        void onStickerAdded(Sticker sticker);
        void onStickerDeleted(Sticker sticker, int id);
        void onStickerDragFinished(Sticker sticker);
        void onStickerFlipped(Sticker sticker, int id);
        void onStickerZoomFinished(Sticker sticker);
        void onStickerDoubleTapped(Sticker sticker, int id);
        void onStickerTouchedDown(Sticker sticker);
        void onStickerMoved(Sticker sticker);
    }
}
