/*
 * Robolectric tests that run PicaActivity against the host's catalog server and check the grid it
 * shows. start() grants the chosen permissions and opens the activity for a category. waitFor and
 * idle give the background fetches, the database and the main looper time to settle, and rows()
 * reads the adapter back as a list of ids. The tests cover the sort orders and the downloaded
 * switch, downloading and a failed store, and handing a chosen item on by result or to the next
 * activity. They also cover the read-permission retry row, token renewal, the version check and
 * row recycling.
 */
package com.bravono.naturephotoframes.pica.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bravono.naturephotoframes.R;
import com.bravono.naturephotoframes.pica.db.PicaDatabase;
import com.bravono.naturephotoframes.ui.Er;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.diff.PicaAdapter;
import app.lib.pica.catalog.util.PicaConstants;
import app.model.DrawableRef;
import app.model.FrameItem;
import app.model.PicaInfo;
import app.pica.util.FrameUtils;
import app.pica.util.PrefsHelper;
import app.pica.viewmodel.PicaViewModel;
import host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicaActivityTest extends Host {

    /**
     * Without this permission the grid shows only the retry row.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Extra key that a permission request intent uses for the requested names. It is checked on
     * the intents the activity starts and is sent back in answers.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * The downloaded view leads with ten bundled art rows, and rows() reads each of them as "art".
     */
    private static final List<String> ART = Collections.nCopies(10, "art");

    @Test
    public void catalogLoadsAndFilters() {
        PicaActivity a = start("frame", true, READ);
        // Latest order is the default: fr-1, then fr-2.
        waitFor(() -> rows(a).equals(Arrays.asList("fr-1", "fr-2")));
        assertNotNull(PrefsHelper.getToken(a));
        assertEquals(3, PrefsHelper.getVersion(a, "frame"));
        try (Cursor c = PicaDatabase.getInstance(a).getOpenHelper().getReadableDatabase().query("SELECT Id FROM Pica")) {
            // Three catalog rows are stored even though only two appear in this grid.
            assertEquals(3, c.getCount());
        }
        a.findViewById(R.id.radioPopular).performClick();
        waitFor(() -> rows(a).equals(Arrays.asList("fr-2", "fr-1")));
        a.findViewById(R.id.downloadedSwitch).performClick();
        // Turning on the downloaded switch puts the ten art rows ahead of the catalog, which keeps
        // the popular order.
        waitFor(() -> rows(a).equals(join(ART, "fr-2", "fr-1")));
        a.findViewById(R.id.radioLatest).performClick();
        waitFor(() -> rows(a).equals(join(ART, "fr-1", "fr-2")));
        a.findViewById(R.id.radioRandomly).performClick();
        // A random order cannot be waited for, so the test idles for a fixed time and checks only
        // what holds in any order: the art comes first and both items are present.
        idle(10);
        List<String> random = rows(a);
        assertEquals(ART, random.subList(0, 10));
        assertTrue(random.containsAll(Arrays.asList("fr-1", "fr-2")) && random.size() == 12);
    }

    @Test
    public void tapDownloadsTheItem() {
        // Writing the downloaded file needs the write permission as well.
        PicaActivity a = start("frame", true, READ, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitFor(() -> rows(a).size() == 2);
        // The server's count for fr-1 is read first, so the later check is relative to it.
        int before = server.getDownloadCount("fr-1");
        row(a, 0).performClick();
        // The download icon hiding shows that the tap's download finished.
        waitFor(() -> row(a, 0).findViewById(R.id.download_img).getVisibility() == View.INVISIBLE);
        // The file lands in the .frame directory under external files, and both the item's path
        // and FrameUtils.getFrameFile point at it.
        File file = new File(a.getExternalFilesDir(null), ".frame/fr_land_1.png");
        assertEquals(file.getPath(), item(a, 0).getLocalPath());
        assertEquals(file, FrameUtils.getFrameFile(a, item(a, 0)));
        waitFor(() -> server.getDownloadCount("fr-1") == before + 1);
    }

    @Test
    public void aDownloadThatCannotBeStoredStaysToDownload() throws Exception {
        // A plain file named .frame stands where the directory should be, so the downloaded image
        // has nowhere to go.
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".frame").createNewFile());
        PicaActivity a = start("frame", true, READ, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitFor(() -> rows(a).size() == 2);
        int before = server.getDownloadCount("fr-1");
        row(a, 0).performClick();
        // The server still serves the file and loading ends, yet the item stays not downloaded.
        waitFor(() -> server.getDownloadCount("fr-1") == before + 1 && !item(a, 0).isLoading());
        // Extra idling gives any late update a chance to show before the checks.
        idle(10);
        assertFalse(item(a, 0).isDownloaded());
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.download_img).getVisibility());
    }

    @Test
    public void choosingADownloadedItemHandsItOn() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".frame");
        dir.mkdirs();
        // Because fr-2's file is already present, fr-2 is sorted ahead of fr-1.
        Files.copy(new File("stubs/host/data/files/fr_land_2.png").toPath(), new File(dir, "fr_land_2.png").toPath());
        PicaActivity a = start("frame", true, READ);
        waitFor(() -> rows(a).equals(Arrays.asList("fr-2", "fr-1")));
        // When opened for a result, tapping a downloaded item finishes the activity with RESULT_OK
        // and the item as data.
        row(a, 0).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertChosen(shadowOf(a).getResultIntent());

        // When opened not for a result, the same choice starts the class passed in
        // "new_activity_class".
        PicaActivity b = start("frame", false, READ);
        waitFor(() -> rows(b).size() == 2);
        View chosen = row(b, 0);
        // an ad that fails to show lets the choice go on
        new AdLoadCallback(new AdTimerTask(b)).onAdLoaded(new InterstitialAd() {
            // The stub ad keeps the callback it is given and reports a failure as soon as it is
            // shown.
            private FullScreenContentCallback callback;

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }
        });
        chosen.performClick();
        // After the failed show, the activity no longer holds the ad.
        assertNull(b.interstitialAd);
        Intent started = shadowOf(b).getNextStartedActivity();
        assertEquals(Er.class.getName(), started.getComponent().getClassName());
        // The started intent carries the same category and item extras as the result did.
        assertChosen(started);
    }

    @Test
    public void deniedReadShowsRetryRowThatAsksAgain() {
        // A first run with READ fills the database with the catalog before the permission is taken
        // away.
        PicaActivity stored = start("frame", true, READ);
        waitFor(() -> rows(stored).size() == 2);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ);
        PicaActivity a = start("frame", true);
        // Robolectric delivers the permission request as an activity started for result, whose
        // NAMES extra lists what was asked.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertArrayEquals(PicaConstants.READ_PERMISSION, asked.getStringArrayExtra(NAMES));
        LiveData<List<FrameItem>> list = new ViewModelProvider(a).get(PicaViewModel.class).getPicaList();
        // The view model's list must have a value before the denial is answered.
        waitFor(() -> list.getValue() != null);
        answer(a, asked, PackageManager.PERMISSION_DENIED);
        // A denial replaces the grid with a single info row whose action is GRANT PERMS.
        waitFor(() -> rows(a).equals(Collections.singletonList("GRANT PERMS")));
        // Tapping that row asks for the same permission again.
        row(a, 0).performClick();
        Intent again = shadowOf(a).getNextStartedActivityForResult().intent;
        assertArrayEquals(PicaConstants.READ_PERMISSION, again.getStringArrayExtra(NAMES));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        answer(a, again, PackageManager.PERMISSION_GRANTED);
        // Once the permission is granted, the catalog shows in latest order.
        waitFor(() -> rows(a).equals(Arrays.asList("fr-1", "fr-2")));
    }

    private static void answer(PicaActivity a, Intent asked, int result) {
        // Answers the way the system permission screen does: RESULT_OK, with the names and one
        // result code per name.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(NAMES, PicaConstants.READ_PERMISSION)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void unauthorizedListRenewsTheTokenAndFetchesAgain() {
        // The token key starts with a stale value.
        prefs().edit().putString("pica_tk", "stale").apply();
        PicaActivity a = start("frame", true, READ);
        waitFor(() -> rows(a).size() == 2);
        // Both rows still arrive and the stored token has changed, so the list was fetched again
        // with a renewed token.
        assertNotEquals("stale", PrefsHelper.getToken(a));
    }

    @Test
    public void onlyANewerCatalogVersionIsSaved() {
        // The stored border version starts at 2.
        prefs().edit().putInt("pica_border_version", 2).apply();
        PicaActivity a = start("border", true, READ);
        waitFor(() -> PrefsHelper.getToken(a) != null);
        // There is no grid change to wait for, so the test waits for the token and then idles.
        idle(20);
        assertEquals(17, rows(a).size());
        // The version stays 2 and nothing reaches the database, even though 17 rows still show.
        assertEquals(2, PrefsHelper.getVersion(a, "border"));
        try (Cursor c = PicaDatabase.getInstance(a).getOpenHelper().getReadableDatabase().query("SELECT Id FROM Pica")) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void gridGivesOtherItemsABlankRowAndARecycledRowDropsItsPendingPreview() {
        PicaActivity a = start("frame", true, READ);
        RecyclerView rv = a.findViewById(R.id.picaRecyclerView);
        // A standalone adapter with a no-op click listener, whose rows are created and bound by
        // hand inside the activity's RecyclerView.
        PicaAdapter adapter = new PicaAdapter((item, index) -> { });
        FrameItem frame = new FrameItem();
        frame.setDownloaded(true);
        frame.setUrl(new File("stubs/host/data/files/fr_land_1.png").getAbsolutePath());
        // A String entry is of no catalog type and must still bind at position 0 without failing.
        adapter.submitList(Arrays.asList("other", frame));
        adapter.bindViewHolder(adapter.createViewHolder(rv, adapter.getItemViewType(0)), 0);
        RecyclerView.ViewHolder row = adapter.createViewHolder(rv, adapter.getItemViewType(1));
        ImageView image = row.itemView.findViewById(R.id.imageView6);
        adapter.bindViewHolder(row, 1);
        // Recycling straight after the bind must drop the pending preview, so after idling the
        // image is still not the 128-pixel-wide bitmap.
        adapter.onViewRecycled(row);
        idle(20);
        assertNotEquals(128, width(image));
        adapter.bindViewHolder(row, 1);
        // Binding the row again loads the preview.
        waitFor(() -> width(image) == 128);
    }

    private static int width(ImageView image) {
        // Returns -1 while the image holds no bitmap drawable.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
    }

    private static void assertChosen(Intent data) {
        // The chosen item travels as a Parcelable under "MyPicaRes", next to its category.
        assertEquals("frame", data.getStringExtra("pica_category"));
        assertEquals("fr-2", ((FrameItem) data.getParcelableExtra("MyPicaRes")).getItemId());
    }

    private static SharedPreferences prefs() {
        // The same preferences file that PrefsHelper uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences("NaturePhotoFramesPref", 0);
    }

    private static PicaActivity start(String category, boolean forResult, String... granted) {
        // The grants are made on the application, so they hold for later starts in the same test
        // unless they are denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // forResult decides between finishing with a result and starting Er, which is passed as
        // the next activity class.
        Intent intent = new Intent().putExtra("pica_category", category).putExtra("pica_subcategory", "landscape")
                .putExtra("is_act_for_result", forResult).putExtra("new_activity_class", Er.class);
        return Robolectric.buildActivity(PicaActivity.class, intent).setup().get();
    }

    private static List<String> join(List<String> head, String... tail) {
        List<String> all = new ArrayList<>(head);
        all.addAll(Arrays.asList(tail));
        return all;
    }

    /** The grid as ids: a catalog item's id, "art" for bundled art, an info row's action. */
    private static List<String> rows(PicaActivity a) {
        List<String> rows = new ArrayList<>();
        for (Object o : adapter(a).getCurrentList()) {
            rows.add(o instanceof FrameItem ? ((FrameItem) o).getItemId() : o instanceof DrawableRef ? "art" : ((PicaInfo) o).getAction());
        }
        return rows;
    }

    private static PicaAdapter adapter(PicaActivity a) {
        return (PicaAdapter) ((RecyclerView) a.findViewById(R.id.picaRecyclerView)).getAdapter();
    }

    private static FrameItem item(PicaActivity a, int position) {
        // The cast fails on positions that hold art or info rows.
        return (FrameItem) adapter(a).getCurrentList().get(position);
    }

    private static View row(PicaActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.picaRecyclerView);
        // Rows are laid out after the list changes, so the test waits for the view holder before
        // using it.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each round lets main-looper tasks due within 50 ms run, then sleeps 50 ms of real time for
     * background threads, so ten rounds give half a second of each.
     */
    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

}
