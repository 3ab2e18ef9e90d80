/*
 * Robolectric tests on native graphics for two editor helpers. ImageHelper.createTiledFrame lines
 * the area of a laid-out view with a tile image, which may come from a resource id, a file path or
 * a content URI. RotationGestureDetector reports an angle that follows the turn of one finger
 * around another.
 */
package com.bravono.naturephotoframes.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.bravono.naturephotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest extends Host {

    @Test
    public void tiledFrameCoversTheFourEdgesAtTheContainerSizeElseNull() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        View box = new View(activity);
        int tile = R.drawable.img_border_2;
        // The view has not been laid out, so its size is zero and no frame is made.
        assertNull(ImageHelper.createTiledFrame(activity, tile, box, 10));
        box.layout(0, 0, 100, 70);
        Bitmap source = BitmapFactory.decodeResource(activity.getResources(), tile);
        Bitmap frame = ImageHelper.createTiledFrame(activity, tile, box, 10);
        assertEquals(100, frame.getWidth());
        assertEquals(70, frame.getHeight());
        // A pixel inside the source tile is the reference colour that every edge point must match.
        int color = source.getPixel(16, 16);
        // 10 px tiles: corners, top and bottom rows, side columns; the middle stays clear
        for (int[] p : new int[][]{{5, 5}, {95, 5}, {55, 5}, {5, 65}, {95, 65}, {55, 65}, {5, 35}, {95, 35}}) {
            assertEquals(color, frame.getPixel(p[0], p[1]));
        }
        assertEquals(0, frame.getPixel(50, 35));

        File file = new File(activity.getCacheDir(), "tile.png");
        try (OutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same tile read from a PNG file gives an identical frame.
        assertTrue(frame.sameAs(ImageHelper.createTiledFrame(activity, file.getPath(), box, 10)));
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A content URI string works too, and the probe at (55, 65) lies in the bottom row.
        assertEquals(color, ImageHelper.createTiledFrame(activity, uri.toString(), box, 10).getPixel(55, 65));
        assertNull(ImageHelper.createTiledFrame(activity, new File(activity.getCacheDir(), "none.png").getPath(), box, 10));
        // A missing file, a Long and null all give null rather than throwing.
        assertNull(ImageHelper.createTiledFrame(activity, 2L, box, 10));
        assertNull(ImageHelper.createTiledFrame(activity, null, box, 10));
    }

    /**
     * Sends one event built by touchEvent from a flat list of x, y pairs, one pair per pointer.
     */
    private static void touch(RotationGestureDetector detector, int action, float... xy) {
        detector.onTouchEvent(touchEvent(0, action, xy));
    }

    @Test
    public void rotationAngleIsTheTurnOfTheSecondFingerAroundTheFirstWithinHalfATurn() {
        float[] angle = {0};
        RotationGestureDetector detector = new RotationGestureDetector(d -> angle[0] = d.getAngle(),
                new View(Robolectric.buildActivity(Activity.class).get()));
        // Pointer index 1 is packed into the action's index bits, so these two actions mark the
        // second finger going down and up.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(detector, MotionEvent.ACTION_DOWN, 100, 100);
        touch(detector, second, 100, 100, 200, 100);
        touch(detector, MotionEvent.ACTION_MOVE, 100, 100, 100, 200);
        // The second finger moves from (200, 100), straight right of the first, to (100, 200),
        // straight below it, which is a quarter turn.
        assertEquals(90, angle[0], 0.01);
        touch(detector, secondUp, 100, 100, 100, 200);
        // With only one finger left, moving gives no new angle, and the last value stays.
        touch(detector, MotionEvent.ACTION_MOVE, 150, 100);
        assertEquals(90, angle[0], 0.01);
        // from 170 to 190 degrees: 20, not -340
        touch(detector, second, 100, 100, 1.52f, 117.36f);
        // The offset from the first finger goes from (-98.48, 17.36) to (-98.48, -17.36), which
        // crosses the 180-degree line.
        touch(detector, MotionEvent.ACTION_MOVE, 100, 100, 1.52f, 82.64f);
        assertEquals(20, angle[0], 0.05);
        // the first finger lifts, and a new one (id 0 again) turns around the finger left down (id 1)
        touch(detector, MotionEvent.ACTION_POINTER_UP, 100, 100, 1.52f, 82.64f);
        // These actions carry no index bits, so pointer 0 is the one that lifts and then comes
        // down again, this time at (200, 100), right of the finger at (100, 100).
        touch(detector, MotionEvent.ACTION_POINTER_DOWN, 200, 100, 100, 100);
        touch(detector, MotionEvent.ACTION_MOVE, 100, 200, 100, 100);
        // The angle is measured from where the new pair started, giving a quarter turn, rather
        // than being added to the earlier 20.
        assertEquals(90, angle[0], 0.01);
    }
}
