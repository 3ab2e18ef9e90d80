/*
 * Base for items a StickerView draws and hit-tests. A subclass supplies a size and draws itself at
 * the origin. The shared matrix, set by the view, maps that local box onto the view for drawing,
 * for the corner points and for touch tests.
 */
package lib.shared.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Something drawn by a StickerView: its own content of getWidth() by getHeight(), placed by matrix.
 */
public abstract class Sticker {
    final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void onDraw(Canvas canvas);

    void draw(Canvas canvas) {
        // save and restore keep the matrix from affecting whatever the view draws afterwards.
        canvas.save();
        canvas.concat(matrix);
        onDraw(canvas);
        canvas.restore();
    }

    /* Corners on the view, clockwise from top-left: [x0, y0, x1, y1, x2, y2, x3, y3] */
    float[] corners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        // A touch is mapped back into sticker space through the inverse matrix. A matrix with zero
        // scale has no inverse, and then nothing is hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
