/*
 * Measures a two-finger rotation gesture and reports it to a listener. ACTION_DOWN records the
 * first pointer's id. ACTION_POINTER_DOWN records the second pointer and stores both positions in
 * screen coordinates. Each ACTION_MOVE while both ids are set recomputes the angle against those
 * stored points and calls onRotate. Up and cancel events clear the ids, and getAngle returns the
 * last angle computed.
 */
package com.bravono.naturephotoframes.helper;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports the angle between two lines joining the two pointers: one taken at second-pointer-down,
 * one taken now. A pointer id of MotionEvent.INVALID_POINTER_ID means no pointer is tracked.
 */
class RotationGestureDetector {
    private PointF firstDownPoint = new PointF();
    private PointF secondDownPoint = new PointF();

    private float angle;
    private int firstPointerId;
    private int secondPointerId;
    private View view;

    private OnRotationGestureListener listener;

    public interface OnRotationGestureListener
    {
        void onRotate(RotationGestureDetector detector);
    }

    /**
     * The listener may be null; onTouchEvent then still updates the angle but notifies no one.
     */
    RotationGestureDetector(OnRotationGestureListener listener, View view)
    {
        this.listener = listener;
        this.view = view;
        firstPointerId = MotionEvent.INVALID_POINTER_ID;
        secondPointerId = MotionEvent.INVALID_POINTER_ID;
    }

    /**
     * Turns the event point into screen coordinates: it rotates the point about the view's origin
     * by the view's rotation, then adds the view's screen position. For example, (10, 0) in a view
     * rotated 90 degrees becomes (0, 10) plus that position. Any exception leaves output
     * unchanged, so a new PointF stays at (0, 0).
     */
    private void getPointerPosition(MotionEvent event, int pointerId, PointF output) {
        try {
            int[] viewLoc = { 0, 0 };
            view.getLocationOnScreen(viewLoc);

            float x = event.getX(pointerId);
            float y = event.getY(pointerId);

            double rotatedAngle = Math.toDegrees(Math.atan2(y, x)) + view.getRotation();
            double length = PointF.length(x, y);

            x = (float) (Math.cos(Math.toRadians(rotatedAngle)) * length) + viewLoc[0];
            y = (float) (Math.sin(Math.toRadians(rotatedAngle)) * length) + viewLoc[1];

            output.set(x, y);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the signed angle from the second line's direction to the first's, wrapped into
     * [-180, 180] and negated. For example, directions of 170 and -170 degrees give 340, which
     * wraps to -20 and is returned as 20.
     */
    private float angleBetween(PointF fFirst, PointF fSecond, PointF sFirst, PointF sSecond) {
        float first = (float)Math.atan2(fFirst.y - fSecond.y, fFirst.x - fSecond.x);
        float second = (float)Math.atan2(sFirst.y - sSecond.y, sFirst.x - sSecond.x);
        float result = (float) Math.toDegrees(first - second);
        result %= 360;
        if (result < -180) result += 360;
        if (result > 180) result -= 360;
        result = -result;
        return result;
    }

    float getAngle() {
        return angle;
    }

    boolean onTouchEvent(MotionEvent event)
    {
        switch(event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // For ACTION_DOWN the action index is 0, the only pointer down.
                firstPointerId = event.getPointerId(event.getActionIndex());
                break;

            // Only the first id is cleared here; the second is normally already cleared by the
            // earlier ACTION_POINTER_UP.
            case MotionEvent.ACTION_UP:
                firstPointerId = MotionEvent.INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_CANCEL:
                firstPointerId = MotionEvent.INVALID_POINTER_ID;
                secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                secondPointerId = event.getPointerId(event.getActionIndex());
                // Positions are stored crosswise, with the first pointer going into
                // secondDownPoint, and the move step passes the current points crosswise as well.
                // As a result, both lines compared run from the first pointer to the second.
                getPointerPosition(event, firstPointerId, secondDownPoint);
                getPointerPosition(event, secondPointerId, firstDownPoint);
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves before a second finger is down, or after either tracked id is cleared,
                // leave the angle unchanged.
                if (firstPointerId != MotionEvent.INVALID_POINTER_ID && secondPointerId != MotionEvent.INVALID_POINTER_ID) {
                    PointF fSecond = new PointF();
                    PointF fFirst = new PointF();

                    getPointerPosition(event, firstPointerId, fFirst);
                    getPointerPosition(event, secondPointerId, fSecond);

                    angle = angleBetween(firstDownPoint, secondDownPoint, fSecond, fFirst);
                    if (listener != null)
                        listener.onRotate(this);
                }
                break;

            // The second pointer is dropped, and a lifted first one hands its place to the second.
            // Rotation stops, and a later second finger starts a new measurement from its own down
            // points.
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(event.getActionIndex()) == firstPointerId) firstPointerId = secondPointerId;
                secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }

        // Returns true for every event, including actions the switch does not handle.
        return true;
    }
}
