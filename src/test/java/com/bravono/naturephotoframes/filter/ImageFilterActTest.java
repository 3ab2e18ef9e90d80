/*
 * Robolectric tests for ImageFilterAct on native graphics and a 640 by 480 dp screen. Each
 * activity test writes a solid orange PNG, opens the activity on its path and waits for the photo
 * and the filter thumbnails. It then taps filter rows and drags the dynamic seek bar, reading back
 * the filter set on the GPUImageView. Applying stores the adjusted filter in the shared
 * MyApp.imageFilterList and clearing empties it, and both finish with RESULT_OK.
 * FilterCatalog.FilterProcessor is also checked on its own for how a percentage maps onto each
 * filter's range.
 */
package com.bravono.naturephotoframes.filter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravono.naturephotoframes.R;
import com.bravono.naturephotoframes.filter.FilterCatalog.FilterType;
import com.bravono.naturephotoframes.helper.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import host.Host;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h480dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFilterActTest extends Host {

    /**
     * Writes a 64 by 48 PNG filled with AWT orange, RGB 255, 200, 0, into the app cache. It then
     * starts the activity with that path in the "_photo_path" extra, and setup() runs it up to the
     * resumed state.
     */
    private ImageFilterAct open() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.ORANGE);
        g.fillRect(0, 0, 64, 48);
        ImageIO.write(image, "png", png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageFilterAct.class)
                .putExtra("_photo_path", png.getPath());
        return Robolectric.buildActivity(ImageFilterAct.class, intent).setup().get();
    }

    private static GPUImageFilter shown(Activity act) {
        // The filter currently applied to the photo view, read back from its GPUImage.
        return ((GPUImageView) act.findViewById(R.id.gpuImageView)).getGPUImage().getFilter();
    }

    /**
     * Taps the seek bar, the second child of the dynamicSeekBar container, at a share of its
     * track. x is the left padding plus percent of the width inside the paddings, so 80 lands four
     * fifths along, and a down and an up are sent there at half height.
     */
    private static void drag(Activity act, int percent) {
        SeekBar bar = (SeekBar) ((ViewGroup) act.findViewById(R.id.dynamicSeekBar)).getChildAt(1);
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
    }

    @Test
    public void showsPhotoAndThumbnailsSelectsAndAdjustsFilter() throws Exception {
        ImageFilterAct act = open();
        GPUImageView photo = act.findViewById(R.id.gpuImageView);
        RecyclerView list = act.findViewById(R.id.filterRecyclerView);
        List<FilterCatalog.FilterItem> items = FilterCatalog.factory.getFilterList();
        int last = items.size() - 1;
        // The photo, the rows and the thumbnails load after setup returns, so the test waits until
        // the photo is decoded, there is one row per catalog filter and the last row's thumbnail
        // is drawn.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && list.getChildCount() == items.size()
                && ((ImageView) list.getChildAt(last).findViewById(R.id.thumbnail)).getDrawable() != null);
        assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        for (int i = 0; i <= last; i++) {
            assertEquals(items.get(i).getName(), ((TextView) list.getChildAt(i).findViewById(R.id.filter_name)).getText());
        }
        // 0xFFFFC800 is the orange written by open(), so at first the photo is shown unfiltered.
        assertEquals(0xFFFFC800, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10));

        // Choosing the last filter moves the selection mark off the first row and leaves the seek
        // bar hidden.
        list.getChildAt(last).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.selectedThumbLayout)
                .getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getChildAt(last)
                .findViewById(R.id.selectedThumbLayout).getVisibility());
        assertTrue(shown(act) instanceof GPUImageRGBFilter);
        assertEquals(View.GONE, act.findViewById(R.id.dynamicSeekBar).getVisibility());

        list.getChildAt(0).performClick();
        waitFor(() -> act.findViewById(R.id.dynamicSeekBar).isShown());
        drag(act, 80);
        // 80 percent of the contrast range 0 to 2 gives 1.6.
        assertEquals(1.6f, ((GPUImageContrastFilter) shown(act)).getContrast(), 1e-3f);

        // The row index comes from the enum ordinal, so this relies on the list order following
        // FilterType.
        list.getChildAt(FilterType.GRAYSCALE.ordinal()).performClick();
        int gray = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10);
        // Grayscale leaves equal red, green and blue, and a colour other than black shows that the
        // photo was still drawn.
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray) && gray != Color.BLACK);
    }

    @Test
    public void extrasWithoutAPhotoShowThePlaceholder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageFilterAct.class).putExtra("other", 1);
        ImageFilterAct act = Robolectric.buildActivity(ImageFilterAct.class, intent).setup().get();
        // An intent without "_photo_path" shows the noImageView placeholder.
        assertEquals(View.VISIBLE, act.findViewById(R.id.noImageView).getVisibility());
    }

    @Test
    public void applyAddsAdjustedFilterAndReturnsOk() throws Exception {
        ImageFilterAct act = open();
        shadowOf(Looper.getMainLooper()).idle();
        // No row was tapped, yet the drag adjusts a contrast filter: 20 percent of the range 0 to
        // 2 gives 0.4.
        drag(act, 20);
        shadowOf(act).clickMenuItem(R.id.action_apply);
        assertEquals(1, MyApp.imageFilterList.size());
        assertEquals(0.4f, ((GPUImageContrastFilter) MyApp.imageFilterList.get(0)).getContrast(), 1e-3f);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }

    @Test
    public void clearAllEmptiesListAfterDialog() throws Exception {
        MyApp.imageFilterList.add(new GPUImageContrastFilter());
        ImageFilterAct act = open();
        // Clear-all asks first, and the list keeps its entry until the dialog's positive button is
        // pressed.
        shadowOf(act).clickMenuItem(R.id.action_clear_all);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MyApp.imageFilterList.size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApp.imageFilterList.isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }

    private static GPUImageFilter adjusted(FilterType type, int percent) {
        // Builds one filter from the catalog, wraps it in a processor, checks that only grayscale
        // reports it cannot be adjusted, then applies the percentage.
        GPUImageFilter filter = FilterCatalog.factory.createFilter(RuntimeEnvironment.getApplication(), type);
        FilterCatalog.FilterProcessor processor = new FilterCatalog.FilterProcessor(filter);
        assertEquals(type != FilterType.GRAYSCALE, processor.canAdjust());
        processor.adjust(percent, "TAG");
        return filter;
    }

    @Test
    public void processorMapsPercentOntoEachFilterRange() {
        // Each pair of checks pins both ends of a range: contrast and saturation run from 0 to 2,
        // brightness from -1 to 1 and sepia intensity from 0 to 1.
        assertEquals(0f, ((GPUImageContrastFilter) adjusted(FilterType.CONTRAST, 0)).getContrast(), 1e-4f);
        assertEquals(2f, ((GPUImageContrastFilter) adjusted(FilterType.CONTRAST, 100)).getContrast(), 1e-4f);
        assertEquals(-1f, ((GPUImageBrightnessFilter) adjusted(FilterType.BRIGHTNESS, 0)).getBrightness(), 1e-4f);
        assertEquals(1f, ((GPUImageBrightnessFilter) adjusted(FilterType.BRIGHTNESS, 100)).getBrightness(), 1e-4f);
        assertEquals(0f, ((GPUImageSaturationFilter) adjusted(FilterType.SATURATION, 0)).getSaturation(), 1e-4f);
        assertEquals(2f, ((GPUImageSaturationFilter) adjusted(FilterType.SATURATION, 100)).getSaturation(), 1e-4f);
        assertEquals(0f, ((GPUImageSepiaToneFilter) adjusted(FilterType.SEPIA, 0)).getIntensity(), 1e-4f);
        assertEquals(1f, ((GPUImageSepiaToneFilter) adjusted(FilterType.SEPIA, 100)).getIntensity(), 1e-4f);
        // Grayscale and RGB are only run, to show that an adjust call on them completes without
        // error.
        adjusted(FilterType.GRAYSCALE, 100);
        adjusted(FilterType.RGB, 100);
    }
}
