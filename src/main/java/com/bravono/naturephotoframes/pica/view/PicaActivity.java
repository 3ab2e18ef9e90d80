/*
 * Shows a grid of selectable images for one category by merging bundled assets with a catalog
 * fetched over the network. A remote item is downloaded on first tap, and the chosen item is
 * passed back to the caller or on to a target activity. After onCreate wires everything,
 * fetchPicas pulls the catalog into PicaViewModel, whose observer sorts it and sends it through
 * loadWithPermission to showItems. Download callbacks and the ImageSaveViewModel result go to
 * updateItemStatus, which replaces the affected row with an updated copy. A selection may first
 * show the interstitial from AdTimerTask, whose callbacks then finish through returnToCaller.
 */
package com.bravono.naturephotoframes.pica.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravono.naturephotoframes.R;
import com.bravono.naturephotoframes.helper.ImageHelper;
import com.bravono.naturephotoframes.helper.RetrofitFactory;
import com.bravono.naturephotoframes.ui.Er;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import lib.shared.utils.FileExtensions;
import lib.shared.utils.permission.PermissionRequest;
import app.lib.download.config.storage.DownloadPermissions;
import app.lib.download.task.DownloadListener;
import app.lib.download.task.DownloadTask;
import app.cache.CacheEntry;
import app.diff.PicaAdapter;
import app.pica.api.PicaApi;
import app.model.DrawableRef;
import app.model.FrameCatalog;
import app.model.FrameItem;
import app.model.PicaInfo;
import app.model.PreviewInfo;
import app.pica.model.request.PicaDownloadCounterRequestBody;
import app.pica.util.FrameUtils;
import app.lib.pica.catalog.util.PicaConstants;
import app.pica.util.PrefsHelper;
import app.pica.viewmodel.ImageSaveViewModel;
import app.pica.viewmodel.PicaViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class PicaActivity extends AppCompatActivity implements
    PicaAdapter.OnPicaClickListener,
    DownloadListener {

    /**
     * Static, so it is shared by every instance of this activity, and each onCreate rebuilds it in
     * setupApiAndFilters.
     */
    private static PicaApi api;
    private PicaAdapter adapter;
    private PicaViewModel listViewModel;
    private ImageSaveViewModel downloadViewModel;

    /**
     * Only one pending request is kept: a later loadWithPermission or startDownload replaces it,
     * and onRequestPermissionsResult reports to whichever one is current.
     */
    private PermissionRequest permissionRequest;
    /**
     * Package-private so AdLoadCallback can set and clear it; null means no ad is ready, so a
     * selection finishes at once.
     */
    InterstitialAd interstitialAd;
    private RecyclerView recyclerView;
    private Switch downloadedSwitch;
    private int spanCount = 1;
    private String category = "frame";
    private String subcategory = "landscape";
    private boolean forResult;
    /**
     * The item picked in onItemClick; returnToCaller reads it, possibly later from an ad callback.
     */
    private Object selectedResult;
    private Class<?> targetActivity = Er.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pica);

        // The order below matters. The title and the filter visibility need category from the
        // extras. initViews must run before observeViewModels because the list observer reaches
        // showItems, which reads adapter and downloadedSwitch. fetchPicas needs the api that
        // setupApiAndFilters builds.
        scheduleInterstitialAd();
        readIntentExtras(getIntent());
        setupActionBar();
        setupApiAndFilters();
        initViews();
        observeViewModels();

        // Load data
        fetchPicas();
        // An empty list still goes through the permission check, so the bundled assets appear
        // before any catalog arrives.
        loadWithPermission(new ArrayList<>());
    }

    private void scheduleInterstitialAd() {
        Timer timer = new Timer();
        timer.schedule(new AdTimerTask(this), 1000L);
    }

    private void readIntentExtras(Intent intent) {
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;

        category = extras.getString("pica_category");
        subcategory = extras.getString("pica_subcategory");
        forResult = extras.getBoolean("is_act_for_result");
        targetActivity = (Class<?>) extras.getSerializable("new_activity_class");
        // SPAN_COUNT falls back to one when absent; initViews uses it as the column count of the
        // grid.
        spanCount = extras.getInt("SPAN_COUNT", 1);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Select " + ImageHelper.capitalizeFirst(category));
        }
    }

    private void setupApiAndFilters() {
        api = RetrofitFactory.buildRetrofit(RetrofitFactory.getApiUrl()).create(PicaApi.class);

        View filterLayout = findViewById(R.id.filterViewLayout);
        // The sort filter applies only to frames, matching the menu item that onPrepareOptionsMenu
        // hides for other categories.
        filterLayout.setVisibility(category.equals("frame") ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        adapter = new PicaAdapter(this);
        recyclerView = findViewById(R.id.picaRecyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false));

        downloadedSwitch = findViewById(R.id.downloadedSwitch);

        RadioGroup radioGroup = findViewById(R.id.radioGroupPicaViewFilter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // These listeners are attached before observeViewModels creates listViewModel, so
                // any change made before then is ignored.
                if (listViewModel != null) {
                    applyFilter(checkedId);
                }
            }
        });

        downloadedSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listViewModel != null) {
                // Re-applies whichever sort is checked now; showItems reads the switch state
                // itself later.
                RadioGroup rg = findViewById(R.id.radioGroupPicaViewFilter);
                applyFilter(rg.getCheckedRadioButtonId());
            }
        });
    }

    private void observeViewModels() {
        downloadViewModel = new ViewModelProvider(this).get(ImageSaveViewModel.class);
        listViewModel = new ViewModelProvider(this).get(PicaViewModel.class);
        // Starts with the newest-first sort, the same one radioLatest selects.
        listViewModel.setFilter(category, subcategory, "");

        listViewModel.getPicaList().observe(this, frameItems -> {
            // Empty emissions are skipped, so they never clear rows already on screen.
            if (!frameItems.isEmpty()) {
                List<Object> sorted = FrameUtils.sortDownloadedFirst(this, frameItems);
                loadWithPermission(sorted);
            }
        });

        downloadViewModel.getResult().observe(this, result -> {
            if (result == null || result.getData() == null) return;
            // The entry key is the file name that onBitmapReady passes to saveImage, and
            // updateItemStatus matches that name against each row.
            CacheEntry entry = result.getData();

            switch (result.getStatus()) {
                case SUCCESS:
                    // Without a file nothing was written, and the item goes back as on ERROR.
                    if (entry.getFile() != null) updateItemStatus(entry.getKey(), false, true, true, entry.getFile().getPath());
                    else updateItemStatus(entry.getKey(), false, false, false, null);
                    break;
                // ERROR clears loading so the row can be tapped again, because startDownload
                // returns early while isLoading is set.
                case ERROR:
                    updateItemStatus(entry.getKey(), false, false, false, null);
                    break;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pica_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow only finishes, with no result set and no target activity started.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_filter_or_sort) {
            ViewGroup filterLayout = findViewById(R.id.filterViewLayout);
            int vis = filterLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
            filterLayout.setVisibility(vis);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_filter_or_sort);
        if (category.equals("frame")) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }

        return true;
    }

    private void applyFilter(int checkedId) {
        // Each radio id maps to the sort key passed third to setFilter: empty for latest,
        // "download" for popular and "RANDOM" for random. Any other id, such as -1 when nothing is
        // checked, leaves the filter as it was.
        switch (checkedId) {
            case R.id.radioLatest:
                listViewModel.setFilter(category, subcategory, "");
                break;
            case R.id.radioPopular:
                listViewModel.setFilter(category, subcategory, "download");
                break;
            case R.id.radioRandomly:
                listViewModel.setFilter(category, subcategory, "RANDOM");
                break;
        }
    }

    private void fetchPicas() {
        // Without a network only a toast appears; the rows already shown by loadWithPermission
        // stay in place.
        if (!FileExtensions.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_inet_conn), Toast.LENGTH_SHORT).show();
            return;
        }

        String token = PrefsHelper.getToken(this);
        if (token != null) {
            api.fetchPicaList("Bearer " + token, "com.bravono.naturephotoframes", category, subcategory)
                .enqueue(new Callback<FrameCatalog>() {
                    @Override
                    public void onResponse(Call<FrameCatalog> call, Response<FrameCatalog> response) {
                        // A rejected token (401) and a server error (500) both lead to a fresh
                        // token, after which requestAccessToken fetches the list one more time.
                        if (response.code() == 401 || response.code() == 500) {
                            requestAccessToken();
                        } else if (response.code() == 200) {
                            handlePicaResponse(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<FrameCatalog> call, Throwable t) {
                    }
                });
        } else {
            // With no stored token, a token is fetched first; the list fetch then follows inside
            // requestAccessToken.
            requestAccessToken();
        }
    }

    private void handlePicaResponse(Response<FrameCatalog> response) {
        if (response.isSuccessful() && response.body() != null) {
            FrameCatalog body = response.body();
            ArrayList<PreviewInfo> previewInfoList = body.getInfoItems();
            ArrayList<FrameItem> frameItemList = response.body().getFrameItems();

            // The catalog is saved only when the fetched version is strictly newer than the one
            // stored for this category. For example, stored 3 and fetched "5" saves the list and
            // stores 5, while a second fetch of "5" does nothing.
            int lastUpdatedVersion = PrefsHelper.getVersion(this, category);
            int currentFetchedVersion = -1;

            if (!previewInfoList.isEmpty() && previewInfoList.get(0) != null
                && previewInfoList.get(0).getVersion() != null) {
                try {
                    // A missing, empty or unparseable version leaves -1, which is not newer than
                    // any stored version of -1 or more.
                    currentFetchedVersion = Integer.parseInt(previewInfoList.get(0).getVersion());
                } catch (Exception ignored) {
                }
            }

            if (lastUpdatedVersion < currentFetchedVersion && frameItemList.size() > 0) {
                listViewModel.savePicaList(body.getFrameItems());
                // The version is stored only after savePicaList has been called, so a newer
                // version is never recorded without its list being passed on.
                PrefsHelper.setVersion(this, category, currentFetchedVersion);
                listViewModel.setFilter(category, subcategory, "");
            }

        }
    }

    private void requestAccessToken() {
        api.fetchToken("com.bravono.naturephotoframes").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body();
                    // The token is stored before the refetch, so later fetchPicas and
                    // onBitmapReady calls reuse it.
                    PrefsHelper.setToken(PicaActivity.this, token);
                    api.fetchPicaList("Bearer " + token, "com.bravono.naturephotoframes", category, subcategory)
                        .enqueue(new Callback<FrameCatalog>() {
                            @Override
                            public void onResponse(Call<FrameCatalog> c, Response<FrameCatalog> r) {
                                // Only a 200 is handled here; a second 401 or 500 does not request
                                // yet another token, so a failing server cannot cause a loop.
                                if (r.code() == 200) {
                                    handlePicaResponse(r);
                                }
                            }

                            @Override
                            public void onFailure(Call<FrameCatalog> c, Throwable t) {
                            }
                        });
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 113 is the code given to every PermissionRequest and to the retry request below.
        if (requestCode == 113) {
            boolean hasAllPerms = grantResults.length > 0;
            // permsIndx holds the first denied index and is read only when a denial was found. An
            // empty grantResults, from an interrupted request, counts as denied with no dialog.
            int permsIndx = -2;

            // For example, grantResults {GRANTED, DENIED} stops at index 1, so the dialog choice
            // below is based on permissions[1].
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasAllPerms = false;
                    permsIndx = i;
                    break;
                }
            }

            if (!hasAllPerms) {
                if (permissionRequest != null) permissionRequest.onPermissionResult(false);
                if (permsIndx < 0) return;

                String alertMsg;
                DialogInterface.OnClickListener alertDialogListener;

                // If the system would still show a rationale, the user can be asked again.
                // Otherwise further requests would not prompt, so the dialog offers the app
                // settings page instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[permsIndx])) {
                    alertMsg = getResources().getString(R.string.app_perms_hint_do_you_want_to_try_again);
                    alertDialogListener = (dialog, input) -> {
                        boolean wantToTryAgain;
                        // showConfirmDialog gives OK and Cancel the same listener, so only
                        // BUTTON_POSITIVE retries, and Cancel reports false.
                        switch (input) {
                            case DialogInterface.BUTTON_POSITIVE:
                                wantToTryAgain = true;
                                FileExtensions.requestPermissions(this, DownloadPermissions.PERMISSIONS, 113);
                                break;
                            default:
                                wantToTryAgain = false;
                        }

                        if (permissionRequest != null) permissionRequest.onRetryDialogResult(wantToTryAgain);
                    };
                } else {
                    alertMsg = getResources().getString(R.string.app_perms_open_sett_hint);
                    alertDialogListener = (dialog, input) -> {
                        boolean openSettings;
                        switch (input) {
                            case DialogInterface.BUTTON_POSITIVE:
                                openSettings = true;
                                // Opens this app's details page in system settings, where a
                                // permanently denied permission can be granted by hand.
                                startActivityForResult(new Intent()
                                        .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.fromParts("package", getPackageName(), null)),
                                    112);
                                break;
                            default:
                                openSettings = false;
                        }

                        if (permissionRequest != null) permissionRequest.onSettingsDialogResult(openSettings);
                    };
                }

                showConfirmDialog(alertMsg, alertDialogListener);

            } else {
                // Every entry was granted, so the current request continues, for example with
                // showItems or the download.
                if (permissionRequest != null) permissionRequest.onPermissionResult(true);
            }
        }
    }

    @Override
    public void onItemClick(Object data, int position) {
        // A bundled drawable is chosen at once. A remote frame must be downloaded first, so its
        // first tap downloads and a later tap selects it. A PicaInfo row is the permission retry
        // prompt that loadWithPermission adds.
        if (data instanceof DrawableRef) {
            selectedResult = data;
            showAdOrFinish();
        } else if (data instanceof FrameItem) {
            FrameItem frameItem = (FrameItem) data;
            if (!frameItem.isDownloaded()) {
                startDownload(frameItem);
            } else {
                selectedResult = data;
                showAdOrFinish();
            }
        } else if (data instanceof PicaInfo) {
            if (((PicaInfo) data).getAction().equals("GRANT PERMS")) {
                // Retries with the list the view model holds now, sorted the same way as in the
                // observer.
                loadWithPermission(FrameUtils.sortDownloadedFirst(this, listViewModel.getPicaList().getValue()));
            }
        }
    }

    @Override
    public void onDownloadStarted(String fileName) {
        // Marks the row as loading, which also makes startDownload ignore further taps on it until
        // the download ends.
        updateItemStatus(fileName, true, false, false, null);
    }

    @Override
    public void onBitmapReady(String fileName, Bitmap bitmap) {
        if (adapter != null) {
            // Looks up the row for this file name only to report a download to the server, which
            // is skipped when no token is stored; the first match ends the search.
            for (Object item : adapter.getCurrentList()) {
                if (item instanceof FrameItem) {
                    FrameItem fi = (FrameItem) item;
                    if (FrameUtils.getFileName(fi).equalsIgnoreCase(fileName)) {
                        String token = PrefsHelper.getToken(this);
                        if (token != null) {
                            PicaDownloadCounterRequestBody body = new PicaDownloadCounterRequestBody(fi.getItemId(), fi.getName(), null);
                            listViewModel.updateDownloadCount("Bearer " + token, body);
                        }
                        break;
                    }
                }
            }
        }

        // Images go to a dot-prefixed folder per category, such as ".frame". The save result
        // arrives through the ImageSaveViewModel observer, which marks the row as downloaded.
        File dir = FrameUtils.getDirectory(this, "." + category);
        downloadViewModel.saveImage(new CacheEntry(fileName, dir, bitmap, null));
    }

    @Override
    public void onDownloadFailed(String fileName) {
        // Resets the row the same way the ERROR branch does, so another tap retries the download.
        updateItemStatus(fileName, false, false, false, null);
    }

    /**
     * Package-private so the ad callback can call it after dismissal or a failed show. It always
     * finishes this activity, in both branches.
     */
    final void returnToCaller() {
        // With forResult set, the selection goes back through setResult to whoever started this
        // activity; otherwise targetActivity is started with the same extras.
        if (forResult) {
            Intent data = new Intent();
            data.putExtra("pica_category", category);

            if (selectedResult != null) {
                if (selectedResult instanceof DrawableRef) {
                    // Each cast picks the putExtra overload for that type; any other kind of
                    // selection is left out of the intent, and only the category is sent.
                    data.putExtra("MyPicaRes", (DrawableRef) selectedResult);
                } else if (selectedResult instanceof FrameItem) {
                    data.putExtra("MyPicaRes", (FrameItem) selectedResult);
                }
            }

            try {
                if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                    data.setType(Settings.ACTION_SYNC_SETTINGS);
                }
            } catch (Exception ignored) {
            }

            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent(this, targetActivity);
            intent.putExtra("pica_category", category);

            if (selectedResult != null) {
                if (selectedResult instanceof DrawableRef) {
                    intent.putExtra("MyPicaRes", (DrawableRef) selectedResult);
                } else if (selectedResult instanceof FrameItem) {
                    intent.putExtra("MyPicaRes", (FrameItem) selectedResult);
                }
            }

            startActivity(intent);
        }
        finish();
    }

    /**
     * When an ad is shown, returnToCaller runs from the ad's dismiss or failed-show callback instead
     * of here.
     */
    private void showAdOrFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            returnToCaller();
        }
    }

    private void startDownload(FrameItem frameItem) {
        // A download already in progress for this row is not started a second time.
        if (frameItem.isLoading()) {
            return;
        }

        if (FileExtensions.isNetworkAvailable(this)) {
            // Below API 23 permissions are granted at install time, so only newer versions check
            // them at runtime.
            if (Build.VERSION.SDK_INT >= 23 && !FileExtensions.hasPermissions(this, DownloadPermissions.PERMISSIONS)) {
                // On this path the download starts only after onRequestPermissionsResult reports a
                // grant; a denial leaves the row unchanged.
                permissionRequest = new PermissionRequest(this, DownloadPermissions.PERMISSIONS, 113) {
                    @Override
                    public void onPermissionResult(boolean granted) {
                        super.onPermissionResult(granted);
                        if (granted) {
                            DownloadTask task = new DownloadTask(PicaActivity.this);
                            task.setFileName(FrameUtils.getFileName(frameItem));
                            task.setUrl(frameItem.getUrl());
                            task.setListener(PicaActivity.this);
                            task.start();
                        }
                    }
                };
            } else {
                DownloadTask downloadTask = new DownloadTask(this);
                downloadTask.setFileName(FrameUtils.getFileName(frameItem));
                downloadTask.setUrl(frameItem.getUrl());
                downloadTask.setListener(PicaActivity.this);
                downloadTask.start();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_inet_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the adapter list, swapping each FrameItem whose file name matches, ignoring case,
     * for an updated copy; other rows keep their instances. The flags are used in three ways:
     * started (loading), saved (new, downloaded and path) and failed (all cleared).
     */
    private void updateItemStatus(String fileName, boolean isLoading, boolean isNew, boolean downloaded, String path) {
        if (adapter != null) {
            List<Object> updatedList = new ArrayList<>();
            List<Object> currentList = adapter.getCurrentList();

            for (int i = 0; i < currentList.size(); i++) {
                Object item = currentList.get(i);

                if (item instanceof FrameItem) {
                    FrameItem original = (FrameItem) item;

                    if (FrameUtils.getFileName(original).equalsIgnoreCase(fileName)) {
                        // Copy through a parcel so the adapter receives a new instance
                        Parcel parcel = Parcel.obtain();
                        original.writeToParcel(parcel, 0);
                        parcel.setDataPosition(0);
                        FrameItem newItem = FrameItem.CREATOR.createFromParcel(parcel);
                        parcel.recycle();

                        // Changing the original instead would also change the object still held in
                        // the adapter's current list, so the old and new lists would show no
                        // difference.
                        newItem.setLoading(isLoading);
                        newItem.setNewLabel(isNew);
                        newItem.setDownloaded(downloaded);
                        newItem.setLocalPath(path);
                        updatedList.add(newItem);
                    } else {
                        updatedList.add(item);
                    }

                } else {
                    updatedList.add(item);
                }
            }

            adapter.submitList(updatedList);
        }
    }

    private void loadWithPermission(List<Object> list) {
        // Reading stored images needs the read permission on API 23 and later; without it, the
        // list waits for the result of the request created here.
        if (Build.VERSION.SDK_INT >= 23 && !FileExtensions.hasPermissions(this, PicaConstants.READ_PERMISSION)) {
            permissionRequest = new PermissionRequest(this, PicaConstants.READ_PERMISSION, 113) {
                @Override
                public void onPermissionResult(boolean granted) {
                    super.onPermissionResult(granted);
                    if (granted) {
                        showItems(list);
                    } else {
                        if (adapter != null) {
                            // On denial, earlier prompt rows are removed first, walking backwards
                            // so that removals don't shift indexes not yet visited. One new prompt
                            // is then appended, so repeated denials still show a single retry row.
                            List<Object> rows = new ArrayList<>(adapter.getCurrentList());
                            for (int i = rows.size() - 1; i >= 0; i--) {
                                if (rows.get(i) instanceof PicaInfo) {
                                    rows.remove(i);
                                }
                            }

                            rows.add(new PicaInfo("Permission denied, CLICK HERE TO TRY AGAIN", "GRANT PERMS"));
                            adapter.submitList(rows);
                        }
                    }
                }
            };
        } else {
            showItems(list);
        }
    }

    private void showItems(List<Object> list) {
        List<Object> updatedList = new ArrayList<>();

        if (category.equals("frame")) {
            // For frames, bundled assets come first only while the downloaded switch is on; other
            // categories always start with them.
            if (downloadedSwitch.isChecked()) {
                updatedList.addAll(Arrays.asList(FrameUtils.getAssetsForType(category)));
            }

            if (list != null && !list.isEmpty()) {
                List<Object> currentList = adapter.getCurrentList();

                // Rows already shown are kept, matched by item id, in place of the fetched ones,
                // so state set by updateItemStatus, such as loading or a local path, survives a
                // refresh. For example, a fetched item with id 7 is replaced by the shown row with
                // id 7. Entries that are not FrameItems and new ids are taken from list as they
                // are.
                if (!currentList.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        Object fetchedItem = null;
                        for (int j = 0; j < currentList.size(); j++) {
                            if (list.get(i) instanceof FrameItem && currentList.get(j) instanceof FrameItem) {
                                if (((FrameItem) list.get(i)).getItemId().equals(((FrameItem) currentList.get(j)).getItemId())) {
                                    fetchedItem = currentList.get(j);
                                    break;
                                }
                            }
                        }
                        if (fetchedItem == null) {
                            fetchedItem = list.get(i);
                        }
                        updatedList.add(fetchedItem);
                    }
                } else {
                    updatedList.addAll(list);
                }
            }
        } else {
            updatedList.addAll(Arrays.asList(FrameUtils.getAssetsForType(category)));
            if (list != null && !list.isEmpty()) {
                updatedList.addAll(list);
            }
        }

        if (adapter != null) {
            adapter.submitList(updatedList);

            try {
                // Scrolls back to the first row 300 ms after the list is submitted.
                recyclerView.postDelayed(() -> recyclerView.smoothScrollToPosition(0), 300L);
            } catch (Exception ignored) {
            }
        }
    }

    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), listener);
        builder.setNegativeButton(getResources().getString(R.string.cancel), listener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
