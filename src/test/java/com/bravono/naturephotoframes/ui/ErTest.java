/*
 * Robolectric tests that launch Er through an ActivityController, drive it with clicks, touch and
 * key events and faked activity results, and judge the outcome by reading pixels of the canvas
 * FrameLayout. Every test calls start first, which fills er, canvas and photoView; every helper
 * reads those fields, so no helper may run before start. When the screen asks for another
 * activity, the request is read from the shadow, that activity is built for real with Robolectric,
 * and its result goes back through answer. Work that finishes on other threads is awaited with
 * Host.waitFor, while idle only advances the main looper.
 */
package com.bravono.naturephotoframes.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravono.ditfx.ditgallery.activities.FolderActivity;
import com.bravono.dittxt.DitText;
import com.bravono.naturephotoframes.R;
import com.bravono.naturephotoframes.filter.FilterCatalog.FilterType;
import com.bravono.naturephotoframes.filter.ImageFilterAct;
import com.bravono.naturephotoframes.helper.ZoomImageView;
import com.bravono.naturephotoframes.pica.view.PicaActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import app.diff.PicaAdapter;
import app.model.DrawableRef;
import app.model.FrameItem;
import host.Host;
import lib.shared.gallery.util.media.GalleryConstants;
import lib.shared.sticker.StickerView;
import lib.shared.sticker.TextSticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap and Canvas produce real pixels, which every sameAs and
 * getPixel assertion below depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErTest extends Host {
    /**
     * Fill colour of every generated photo, so a canvas pixel equal to it means the photo shows
     * there and not the frame or a border.
     */
    private static final int PHOTO = Color.BLUE;
    /**
     * The exact permissions, in this order, that the save test expects in the request and then
     * grants; assertArrayEquals makes the order matter.
     */
    private static final String[] SAVE_PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private ActivityController<Er> controller;
    private Er er;
    private FrameLayout canvas;
    private ZoomImageView photoView;
    /**
     * Clock for synthetic touches: touch adds 60 ms before each event, so a sequence of events
     * always has distinct, increasing times.
     */
    private long time = SystemClock.uptimeMillis();

    /**
     * Passing null starts with no _photo_path extra. The wait needs a BitmapDrawable in the photo
     * view and, only when a path was given, an overlay bitmap too. Calling start again, as the
     * filter test does, replaces controller and all view fields with those of the new activity.
     */
    private void start(String photoPath) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (photoPath != null) intent.putExtra("_photo_path", photoPath);
        controller = Robolectric.buildActivity(Er.class, intent).setup();
        er = controller.get();
        canvas = er.findViewById(R.id.canvas);
        // Assumes the photo view is the canvas's first child; other tests take the border view as
        // child 1 and stickers from child 2.
        photoView = (ZoomImageView) canvas.getChildAt(0);
        waitFor(() -> photoView.getDrawable() instanceof BitmapDrawable && (photoPath == null || photoView.getOverlayBM() != null));
    }

    /**
     * Always writes the same cache file, so each call overwrites the previous 400 x 400 photo.
     */
    private String photoFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            solid(400, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Bitmap solid(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        return bitmap;
    }

    /**
     * Moves the main looper's clock 500 ms ahead and runs what falls due; unlike waitFor it never
     * sleeps, so work on other threads may still be pending.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void tool(int id) {
        er.findViewById(id).performClick();
        idle();
    }

    /**
     * The strip may fill asynchronously, so this waits until a tile with that drawable id exists
     * before clicking it.
     */
    private void tile(int resId) {
        RecyclerView strip = er.findViewById(R.id.picaRc);
        waitFor(() -> indexOf(strip, resId) >= 0);
        click(strip, indexOf(strip, resId));
    }

    private static List<Object> items(RecyclerView list) {
        return ((PicaAdapter) list.getAdapter()).getCurrentList();
    }

    /**
     * DrawableRef items match by resource id, with the int key boxed so equals compares values;
     * every other item matches when its class is exactly the key, e.g. indexOf(grid,
     * FrameItem.class) gives the first FrameItem. Returns -1 when nothing matches.
     */
    private static int indexOf(RecyclerView list, Object key) {
        List<Object> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof DrawableRef ? key.equals(((DrawableRef) item).getResId()) : key == item.getClass()) return i;
        }
        return -1;
    }

    /**
     * Scrolls first because a view holder exists only for a row that has been laid out; the wait
     * covers the layout pass that scrolling triggers.
     */
    private void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private Bitmap decode(int resId) {
        return BitmapFactory.decodeResource(er.getResources(), resId);
    }

    private Bitmap frame() {
        return bitmap(photoView);
    }

    /**
     * Null when the view holds no drawable; any drawable other than a BitmapDrawable throws
     * ClassCastException here.
     */
    private static Bitmap bitmap(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Reads one pixel, in canvas coordinates, of the bitmap getBitmapFromView makes of the whole
     * canvas, recomputed on every call so it follows every change.
     */
    private int pixel(int x, int y) {
        return lib.shared.utils.FileExtensions.getBitmapFromView(canvas).getPixel(x, y);
    }

    /**
     * The event is recycled right after dispatch, so nothing may keep a reference to it.
     */
    private void touch(View view, int action, float... xy) {
        time += 60;
        MotionEvent event = touchEvent(time, action, xy);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A down and an up at the same point, 60 ms apart by the shared clock.
     */
    private void tap(float x, float y) {
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Pops the next activity started for result and fails unless one exists and its component is
     * exactly the given class.
     */
    private ShadowActivity.IntentForResult started(Class<?> type) {
        ShadowActivity.IntentForResult next = shadowOf(er).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /**
     * Hands the child's setResult code and data back to er as the reply to the original request,
     * as the framework would once the child finishes.
     */
    private void answer(ShadowActivity.IntentForResult request, Activity child) {
        shadowOf(er).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void startShowsFrame000AndTheAddPhotoTip() {
        start(null);
        assertTrue(frame().sameAs(decode(R.drawable.frame_000)));
        assertNull(photoView.getOverlayBM());
        assertEquals(View.VISIBLE, er.findViewById(R.id.addPhotoTip).getVisibility());
    }

    @Test
    public void changePhotoPicksCropsAndShowsItUnderTheFrame() throws Exception {
        start(null);
        tool(R.id.action_photo_change);
        // The photo picker request must ask for any image type.
        ShadowActivity.IntentForResult pick = shadowOf(er).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "picked.png");
        // Inserts a row in Robolectric's media store and writes a 2000 x 1000 photo to it, so the
        // picked content URI can really be opened.
        Uri picked = er.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = er.getContentResolver().openOutputStream(picked)) {
            solid(2000, 1000).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(er).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = started(UCropActivity.class);
        // 69 is uCrop's default crop request code.
        assertEquals(69, crop.requestCode);
        // Building UCropActivity with the request runs the crop, and its result is passed straight
        // back.
        answer(crop, Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
        waitFor(() -> photoView.getOverlayBM() != null);
        // The 2000 x 1000 pick arrives as a 1440 x 720 overlay, keeping the 2:1 ratio.
        assertEquals(1440, photoView.getOverlayBM().getWidth());
        assertEquals(720, photoView.getOverlayBM().getHeight());
        assertEquals(View.GONE, er.findViewById(R.id.addPhotoTip).getVisibility());
        assertEquals(PHOTO, pixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
        // Two pixels from the left edge the canvas must still show the frame, compared with the
        // frame bitmap's own pixel on its left column.
        assertEquals(frame().getPixel(0, 100), pixel(2, canvas.getHeight() / 2));
    }

    @Test
    public void dragAndPinchMoveAndScaleThePhoto() throws Exception {
        start(photoFile());
        int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2;
        // 400 px photo at scale 0.3: 120 px square around the centre
        assertEquals(PHOTO, pixel(cx + 55, cy + 55));
        assertFalse(PHOTO == pixel(cx + 90, cy + 80));
        // Dragging by (40, 30) moves the centre to cx + 40, cy + 30, so the square then spans cx -
        // 20 to cx + 100 and cy - 30 to cy + 90: +90, +80 is inside and -30, -40 outside.
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        touch(canvas, MotionEvent.ACTION_MOVE, cx + 40, cy + 30);
        touch(canvas, MotionEvent.ACTION_UP, cx + 40, cy + 30);
        assertEquals(PHOTO, pixel(cx + 90, cy + 80));
        assertFalse(PHOTO == pixel(cx - 30, cy - 40));

        touch(canvas, MotionEvent.ACTION_DOWN, cx - 90, cy);
        // A second finger, pointer index 1 shifted into the action bits, goes down 180 px right of
        // the first.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 90, cy, cx + 90, cy);
        // The fingers move from 240 px apart to 480 px apart, doubling their distance.
        touch(canvas, MotionEvent.ACTION_MOVE, cx - 120, cy, cx + 120, cy);
        touch(canvas, MotionEvent.ACTION_MOVE, cx - 240, cy, cx + 240, cy);
        touch(canvas, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 240, cy, cx + 240, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx - 240, cy);
        // twice the size, 240 px square around the moved centre
        assertEquals(PHOTO, pixel(cx - 30, cy - 40));
        assertFalse(PHOTO == pixel(cx - 90, cy - 100));
    }

    @Test
    public void filterToolAsksForAPhotoThenOpensTheFilterScreen() throws Exception {
        start(null);
        tool(R.id.action_image_filter);
        // Without a photo the tool only shows this toast and starts nothing.
        assertEquals("Please add photo!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(er).getNextStartedActivity());
        String path = photoFile();
        // Restarts with a photo file, since the filter tool needs one.
        start(path);
        tool(R.id.action_image_filter);
        ShadowActivity.IntentForResult filter = started(ImageFilterAct.class);
        assertEquals(path, filter.intent.getStringExtra("_photo_path"));
        ImageFilterAct screen = Robolectric.buildActivity(ImageFilterAct.class, filter.intent).setup().get();
        RecyclerView thumbnails = screen.findViewById(R.id.filterRecyclerView);
        // Relies on the thumbnails being laid out in FilterType order, so the child at GRAYSCALE's
        // ordinal is that filter.
        waitFor(() -> thumbnails.getChildCount() > FilterType.GRAYSCALE.ordinal());
        thumbnails.getChildAt(FilterType.GRAYSCALE.ordinal()).performClick();
        shadowOf(screen).clickMenuItem(R.id.action_apply);
        answer(filter, screen);
        // Pure blue turned to grey no longer equals PHOTO, so a changed top-left overlay pixel
        // shows the filtered result came back.
        waitFor(() -> photoView.getOverlayBM().getPixel(0, 0) != PHOTO);
    }

    @Test
    public void frameStripSetsAFrameAndItsListTileAppliesOneFromTheCatalog() {
        start(null);
        tool(R.id.action_frames);
        assertEquals(View.VISIBLE, er.findViewById(R.id.picaRc).getVisibility());
        tile(R.drawable.frame_003);
        waitFor(() -> frame().sameAs(decode(R.drawable.frame_003)));

        // The list tile opens the catalog screen for the frame category instead of setting a
        // frame.
        tile(R.drawable.ic_photo_list);
        ShadowActivity.IntentForResult request = started(PicaActivity.class);
        assertEquals("frame", request.intent.getStringExtra("pica_category"));
        // Storage permissions are granted before the catalog is built, so it can go straight on to
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PicaActivity catalog = Robolectric.buildActivity(PicaActivity.class, request.intent).setup().get();
        RecyclerView grid = catalog.findViewById(R.id.picaRecyclerView);
        waitFor(() -> indexOf(grid, FrameItem.class) >= 0);
        int position = indexOf(grid, FrameItem.class);
        // The first click on a catalog frame downloads it; only once it is marked downloaded does
        // a second click pick it and finish the screen.
        click(grid, position);
        waitFor(() -> ((FrameItem) items(grid).get(position)).isDownloaded());
        click(grid, position);
        assertTrue(catalog.isFinishing());
        answer(request, catalog);
        // The frame finally shown must match the file the catalog item saved locally.
        String path = ((FrameItem) items(grid).get(position)).getLocalPath();
        waitFor(() -> frame().sameAs(BitmapFactory.decodeFile(path)));
    }

    @Test
    public void borderTileDrawsATiledBorderTheSpinnerRedrawsItAndTheNoneTileClearsIt() {
        start(null);
        tool(R.id.action_img_border);
        Spinner sizes = er.findViewById(R.id.borderSizeSpinner);
        assertEquals(View.VISIBLE, sizes.getVisibility());
        // The border is drawn into the canvas's second child, on top of the photo view.
        ImageView border = (ImageView) canvas.getChildAt(1);
        // Colours are read before any border exists: the frame at (10, 10) and a sample pixel of
        // the border tile.
        int frameColor = frame().getPixel(10, 10), borderColor = decode(R.drawable.img_border_2).getPixel(16, 16);
        tile(R.drawable.img_border_2);
        waitFor(() -> bitmap(border) != null);
        Bitmap thin = bitmap(border);
        // The border bitmap always covers the whole canvas.
        assertEquals(canvas.getWidth(), thin.getWidth());
        assertEquals(canvas.getHeight(), thin.getHeight());
        // At the default size the border covers the corner pixel (3, 3) but does not yet reach
        // (16, 16), which still shows the frame.
        assertTrue(Color.alpha(thin.getPixel(3, 3)) > 0);
        assertEquals(frameColor, pixel(16, 16));

        // Spinner position 4 selects a wider border, reaching 16 px from the left and the right
        // edge.
        sizes.setSelection(4);
        waitFor(() -> pixel(16, 16) == borderColor);
        assertEquals(borderColor, pixel(16, 144));
        assertEquals(borderColor, pixel(canvas.getWidth() - 16, 144));

        // The none tile removes the border bitmap, and a later size change must not bring it back.
        tile(R.drawable.img_border_0);
        assertNull(bitmap(border));
        sizes.setSelection(2);
        idle();
        assertNull(bitmap(border));
        assertEquals(frameColor, pixel(16, 16));
    }

    @Test
    public void stickerTileAddsAStickerAndItsDeleteHandleRemovesIt() {
        start(null);
        tool(R.id.action_sticker);
        tile(R.drawable.stk_1);
        // Children are now the photo view, the border view and the new sticker view.
        assertEquals(3, canvas.getChildCount());
        assertTrue(canvas.getChildAt(2) instanceof StickerView);
        idle();
        int w = canvas.getWidth(), h = canvas.getHeight();
        // The tile's own pixel (48, 48) appears at the canvas centre, as for a 96 px sticker
        // centred there.
        assertEquals(decode(R.drawable.stk_1).getPixel(48, 48), pixel(w / 2, h / 2));
        // The first tap selects the sticker; the second hits its top-left corner at ((w - 96) / 2,
        // (h - 96) / 2), where the delete handle must sit, removing it.
        tap(w / 2, h / 2);
        tap((w - 96) / 2f, (h - 96) / 2f);
        assertEquals(2, canvas.getChildCount());
    }

    private void pickFromFolder(int requestCode) {
        ShadowActivity.IntentForResult request = started(FolderActivity.class);
        assertEquals(requestCode, request.requestCode);
        // as on a device, the covered editor stops with its window hidden and shows it again on return
        controller.pause().stop();
        er.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, request.intent).setup().get();
        ListView rows = folder.findViewById(R.id.folderListView);
        // Finds the row for the file written in Pictures and clicks it, which must finish the
        // folder screen.
        int position = ((ArrayAdapter<String>) rows.getAdapter()).getPosition("Pictures/mine.png");
        rows.performItemClick(rows.getChildAt(position), position, position);
        assertTrue(folder.isFinishing());
        // The editor restarts before the result arrives and resumes only after it, in the order a
        // device uses.
        controller.restart();
        answer(request, folder);
        controller.resume().visible();
    }

    @Test
    public void addMyImageTilesPickAPictureFromTheFoldersAsAStickerAndAsATiledBorder() throws Exception {
        // The picture goes into the public Pictures folder so the folder screen lists it as
        // Pictures/mine.png.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(pictures, "mine.png"))) {
            solid(400, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        start(null);
        tool(R.id.action_sticker);
        tile(R.drawable.ic_add_my_image);
        ShadowActivity.PermissionsRequest asked = shadowOf(er).getLastRequestedPermission();
        // The storage request uses code 7002 and the gallery's permission list.
        assertEquals(7002, asked.requestCode);
        assertArrayEquals(GalleryConstants.storagePermissions, asked.requestedPermissions);
        // Robolectric records a permission request as an activity started with this action;
        // nothing else may start before the grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(er).getNextStartedActivity().getAction());
        assertNull(shadowOf(er).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GalleryConstants.storagePermissions);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        er.onRequestPermissionsResult(7002, GalleryConstants.storagePermissions, new int[]{0});
        // Sticker picks come back under code 7004, border picks under 7005.
        pickFromFolder(7004);
        waitFor(() -> canvas.getChildCount() == 3);
        idle();
        assertTrue(canvas.getChildAt(2) instanceof StickerView);
        assertEquals(PHOTO, pixel(canvas.getWidth() / 2, canvas.getHeight() / 2));

        tool(R.id.action_img_border);
        tile(R.drawable.ic_add_my_image);
        pickFromFolder(7005);
        ImageView border = (ImageView) canvas.getChildAt(1);
        waitFor(() -> bitmap(border) != null);
        Bitmap tiled = bitmap(border);
        assertEquals(PHOTO, tiled.getPixel(3, 3));
        assertEquals(PHOTO, tiled.getPixel(canvas.getWidth() - 3, canvas.getHeight() / 2));
        // The picked image tiles along the edges while the centre stays fully transparent.
        assertEquals(0, Color.alpha(tiled.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2)));
    }

    /**
     * Checks the text the editor starts with, types a new one, confirms and returns the editor's
     * result.
     */
    private void edit(ShadowActivity.IntentForResult request, String shown, String typed) {
        DitText editor = Robolectric.buildActivity(DitText.class, request.intent).setup().get();
        EditText field = editor.findViewById(R.id.editText);
        assertEquals(shown, field.getText().toString());
        field.setText(typed);
        editor.findViewById(R.id.ic_dit_txt_action_ok).performClick();
        answer(request, editor);
        idle();
    }

    /**
     * Reads the text of the current sticker in the StickerView at that child index; throws if it
     * is not a TextSticker.
     */
    private String text(int child) {
        return ((TextSticker) ((StickerView) canvas.getChildAt(child)).getCurrentSticker()).getText();
    }

    @Test
    public void textEditorResultAddsATextStickerThatADoubleTapReopensAndReplaces() {
        start(null);
        tool(R.id.action_add_my_text);
        edit(started(DitText.class), "", "Hello");
        assertEquals(3, canvas.getChildCount());
        assertEquals("Hello", text(2));
        int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
        // Two taps 120 ms apart at the sticker form a double tap, which reopens the text editor.
        tap(x, y);
        tap(x, y);
        ShadowActivity.IntentForResult reopened = started(DitText.class);
        // The reopened editor carries the sticker view's id, so its result replaces that sticker's
        // text and the child count stays 3.
        assertEquals(canvas.getChildAt(2).getId(), reopened.intent.getIntExtra("dit_txt_my_text_stk_id", -1));
        edit(reopened, "Hello", "World");
        assertEquals(3, canvas.getChildCount());
        assertEquals("World", text(2));
    }

    private void savedAndOpened(boolean share) throws Exception {
        // The preview is a plain startActivity, not one for result, and carries the saved URI as
        // the photo string extra.
        Intent preview = shadowOf(er).getNextStartedActivity();
        assertEquals(PhotoAct.class.getName(), preview.getComponent().getClassName());
        assertEquals(share, preview.hasExtra("share"));
        Uri uri = Uri.parse(preview.getStringExtra("photo"));
        byte[] png;
        try (InputStream in = er.getContentResolver().openInputStream(uri)) {
            png = in.readAllBytes();
        }
        // A PNG always starts with 0x89 followed by the ASCII letters P, N and G.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        String[] columns = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH};
        try (Cursor row = er.getContentResolver().query(uri, columns, null, null, null)) {
            assertTrue(row.moveToFirst());
            // Display name is Pic_ followed by digits and underscores, with a .png suffix.
            assertTrue(row.getString(0).matches("Pic_[0-9_]+\\.png"));
            assertEquals("Pictures/NaturePhotoFrames", row.getString(1));
        }
        // The stored image must equal a fresh render of the canvas pixel for pixel.
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).sameAs(lib.shared.utils.FileExtensions.getBitmapFromView(canvas)));
        PhotoAct photo = Robolectric.buildActivity(PhotoAct.class, preview).setup().get();
        assertEquals(canvas.getWidth(), ((ImageView) photo.findViewById(R.id.photoImageView)).getDrawable().getIntrinsicWidth());
        // Only when sharing does the preview start a chooser wrapping an ACTION_SEND of the saved
        // URI.
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        if (share) {
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        } else {
            assertNull(chooser);
        }
    }

    @Test
    public void saveAsksForPermissionThenWritesAPngOfTheCanvasAndOpensPhotoAct() throws Exception {
        start(null);
        tool(R.id.action_save);
        ShadowActivity.PermissionsRequest asked = shadowOf(er).getLastRequestedPermission();
        assertEquals(7002, asked.requestCode);
        assertArrayEquals(SAVE_PERMS, asked.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(er).getNextStartedActivity().getAction());
        assertNull(shadowOf(er).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SAVE_PERMS);
        // Both permissions are answered as granted (0), after which saving goes ahead.
        er.onRequestPermissionsResult(7002, SAVE_PERMS, new int[]{0, 0});
        savedAndOpened(false);
    }

    @Test
    public void shareSavesThePngAndOpensPhotoActToShareIt() throws Exception {
        // Granting beforehand means share saves without any permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SAVE_PERMS);
        start(null);
        tool(R.id.action_share);
        assertNull(shadowOf(er).getLastRequestedPermission());
        savedAndOpened(true);
    }

    /**
     * Both key actions are sent, because back handling may act only on the up event.
     */
    private void back() {
        er.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        er.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backClosesAnOpenStripElseAsksBeforeLeaving() {
        start(null);
        tool(R.id.action_frames);
        View strip = er.findViewById(R.id.picaRc);
        back();
        idle();
        assertEquals(View.GONE, strip.getVisibility());
        // The first back only closes the open strip, with no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        back();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the screen, while the positive one on the next back finishes
        // it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(er.isFinishing());
        back();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(er.isFinishing());
    }
}
