package com.bravono.naturephotoframes.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ZoomImageView extends ImageView implements View.OnTouchListener, RotationGestureDetector.OnRotationGestureListener {

    private Bitmap overlayBitmap; /* Bitmap to Overlay/superimpose on top of touch image  */
    private ScaleGestureDetector scaleDetector;
    private float scale = .3f;   /* Initial photo scale */

    private Paint textPaint = new Paint();
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    private int touchMode = 0;  /* 0/1/2 touch mode none, drag, pinch */
    private PointF lastPoint = new PointF(); /* Last touched x, y */
    private PointF midPoint = new PointF();
    private float previousDistance = 1f;   /* diff between last double two fingers x,y */
    private float lastAngle = 0;
    private float zeroOffset = 0;
    private float lastX;
    private float lastY;
    private int activePointerId; /* Registered pointer Id for last touch */
    private float translateX; /* Latest value of translate x */
    private float translateY;

    /* To overlay the Superimpose Bitmap at Draw() */
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG); /* Paint to render the Overlay-Bitmap */
    private RotationGestureDetector rotationDetector;
    private float initialRotation;
    private float rotation;
    private float[] pointerCoords = null;       /* Store last X,Y Pixel offsets from touch input .. [x1, x2, y1, y2] */
    private Paint overlayPaint = new Paint();
    private Paint overlayBackgroundPaint = new Paint();

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        super.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(30);

        overlayPaint.setColor(Color.WHITE);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setTextSize(100);

        overlayBackgroundPaint.setColor(Color.argb(150, 0, 0, 0));

        setOnTouchListener(this);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotationDetector = new RotationGestureDetector(this, this);

        setScaleType(ScaleType.FIT_XY);
    }

    /* Called only if pinch gesture occurs and a second pointer gets down */
    private void computeMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1); //first x position + second x position ...x
        float y = event.getY(0) + event.getY(1);
        // Example: fingers at x 100 and x 300 give a midpoint x of 200.
        point.set(x / 2, y / 2); //mid of pinch pos x and y
    }

    /* Computes the distance between the two finger touchpoints */
    private float getPinchDistance(MotionEvent event) {
        float distanceX = event.getX(0) - event.getX(1);
        float distanceY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY); //distance between pinch points
    }

    @Override
    public void onRotate(RotationGestureDetector rotationDetector) { /* Rotation Interface */
        rotation = rotationDetector.getAngle(); //calling rotation interface with updating rotation angle
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            scale *= scaleGestureDetector.getScaleFactor(); /* Scale viewport (x y) */
            // Example: a scale of 4.0 times a factor of 1.5 gives 6.0, which is clamped to 5.0.
            // Repeated pinches never leave the range 0.1 to 5.0.
            scale = Math.max(.1f, Math.min(scale, 5.0f)); /* Don't let the object get too small or too large.*/
            ZoomImageView.this.invalidate();
            return true;
        }
    }

    public Bitmap getOverlayBM() {
        return overlayBitmap;
    }

    public void setOverlayBM(Bitmap bitmap) {
        overlayBitmap = bitmap;
        invalidate();
    }

    /**
     * The overlay is drawn before super.onDraw, so the image drawable covers it. Lowering the
     * image alpha during touch is what lets the overlay show through.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (overlayBitmap != null) {  /* Draw the bitmap "bmp" on the Canvas "canvas" */
            canvas.save();

            // Canvas calls apply to the bitmap in reverse order: it is scaled about the view
            // center, then rotated about that center, then shifted by the drag offset.
            canvas.translate(translateX, translateY);
            canvas.rotate(rotation, getWidth() / 2.0f, getHeight() / 2.0f);
            canvas.scale(scale, scale, (getWidth()) / 2.0f, (getHeight()) / 2.0f); /* To scale bm on real-time pinch gesture */

            int bmpWidth = getWidth();
            int bmpHeight = getHeight();
            int canvasWidth = overlayBitmap.getScaledWidth(canvas);
            int canvasHeight = overlayBitmap.getScaledHeight(canvas);

            // Example: a view 1080 wide and a scaled bitmap width of 800 put the bitmap at x 140,
            // centered.
            float xPos = ((bmpWidth - canvasWidth) / 2.0f);    /* Center center x */
            float yPos = ((bmpHeight - canvasHeight) / 2.0f);  /* Center center y */

            canvas.drawBitmap(overlayBitmap, xPos, yPos, bitmapPaint); /* Overlay/Draw the overlayBitmap on Canvas "canvas"*/
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Both detectors see every event before the switch, so scale and rotation keep updating
        // whatever touchMode is.
        scaleDetector.onTouchEvent(event);    /* Handle scale events of scale detector if any */
        rotationDetector.onTouchEvent(event);

        ImageView rawView = (ImageView) view;

        int eventMode = event.getAction() & MotionEvent.ACTION_MASK; //event as bitwise intuition(and) MotionEvent.ACTION_Mask
        switch (eventMode) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                lastPoint.set(event.getX(), event.getY());
                if (!scaleDetector.isInProgress()) {  /* If we are currently not in a pinch .... */
                    lastX = event.getX();
                    lastY = event.getY();
                    activePointerId = event.getPointerId(0);
                }
                touchMode = 1;
                pointerCoords = null; //nullifies touched coords
                // An alpha of 224 out of 255 keeps the image mostly opaque while a finger is down.
                // Each release path restores 255.
                if (overlayBitmap != null)
                    setImageAlpha(224);
                break;

            case MotionEvent.ACTION_UP:
                touchMode = 0;
                pointerCoords = null;
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = MotionEvent.INVALID_POINTER_ID;

                if (overlayBitmap != null)
                    setImageAlpha(255);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                pointerCoords = null;

                // Index of the lifted pointer, taken from the high bits of the action.
                int pointerIdx = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIdx);
                if (pointerId == activePointerId) {  /* Active pointer was lifted from screen */
                    // The other of the first two pointers becomes active. If index 0 is lifted,
                    // index 1 takes over; any other lifted index hands over to 0.
                    int nextPointerIdx = pointerIdx == 0 ? 1 : 0;
                    lastX = event.getX(nextPointerIdx);
                    lastY = event.getY(nextPointerIdx);
                    activePointerId = event.getPointerId(nextPointerIdx);
                } else {
                    int tempPointerIdx = event.findPointerIndex(activePointerId);
                    lastX = event.getX(tempPointerIdx);
                    lastY = event.getY(tempPointerIdx);
                }
                lastAngle = rotationDetector.getAngle();

                if (overlayBitmap != null) setImageAlpha(255);
                break;

            case MotionEvent.ACTION_POINTER_DOWN: /* 2nd pointer is added */
                previousDistance = getPinchDistance(event);
                // Fingers 10 px or less apart leave touchMode unchanged. This keeps
                // previousDistance, the divisor of the pinch scale, away from zero.
                if (previousDistance > 10f) {
                    savedMatrix.set(matrix);
                    computeMidpoint(midPoint, event);
                    touchMode = 2;
                }
                // Stored as the x of both pointers, then the y of both: [x0, x1, y0, y1].
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                lastAngle = rotationDetector.getAngle();
                initialRotation = rotation;

                if (overlayBitmap != null)
                    setImageAlpha(224);
                break;

            case MotionEvent.ACTION_MOVE:  /* Called when a pointer was moved on the screen */
                switch (touchMode) {
                    /* Single finger panning mode */
                    case 1: {  /* Dragging */
                        // The matrix is reset to its touch-down state before each delta. Deltas
                        // therefore measure from the down point and do not add up across moves.
                        matrix.set(savedMatrix);
                        int pointerIndex = event.findPointerIndex(activePointerId); /* Write the 'drag deltas' into the matrix */
                        float newX = event.getX(pointerIndex);
                        float newY = event.getY(pointerIndex);
                        float deltaX = newX - lastPoint.x;
                        float deltaY = newY - lastPoint.y;
                        matrix.postTranslate(deltaX, deltaY);
                        // translateX and translateY advance by the movement since lastX and lastY.
                        // They do so only when the finger has left the down point on both axes.
                        if (deltaX != 0 && deltaY != 0) {
                            float posX = event.getX() - lastX;
                            float posY = event.getY() - lastY;
                            translateX += posX;
                            translateY += posY;
                            lastX = newX;   /* Setting the latest x, y */
                            lastY = newY;
                        }
                        break;
                    }
                    case 2: {  /* Two finger pinch mode */
                        float newDistance = getPinchDistance(event);
                        // Example: fingers 200 px apart at pinch start and 300 px apart now give a
                        // matrix scale of 1.5 about the midpoint.
                        if (newDistance > 10f) {
                            matrix.set(savedMatrix);
                            float newScale = newDistance / previousDistance; /* Calculate the real scale factor that will be applied now */
                            matrix.postScale(newScale, newScale, midPoint.x, midPoint.y); /* Zoom at midpoint of the pinch gesture */
                        }
                        lastAngle = rotationDetector.getAngle();
                        float[] matrixValues = new float[9];
                        matrix.getValues(matrixValues);
                        rotation = (rotation + initialRotation) % 360f;

                        break;
                    }
                }
                if (overlayBitmap != null) {
                    setImageAlpha(224);
                }
                break;
        }

        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        rawView.setImageMatrix(matrix);
        return true;
    }

}
