/*
 * Runs a photo-frame editor whose canvas FrameLayout stacks three kinds of child: a ZoomImageView
 * holding a frame bitmap and the user's photo, an ImageView holding a tiled border bitmap, and any
 * number of StickerViews. Saving renders that canvas to a PNG. A horizontal strip lists frames,
 * borders or stickers for the current category, and taps on it arrive in onItemClick. Gallery
 * picking, cropping, filters, text editing and permissions leave through startActivityForResult or
 * the permission API and come back to onActivityResult or onRequestPermissionsResult, keyed by
 * numeric request codes. The category string, photoPath, selectedBorderItem and the stickerViews
 * list are the state these callbacks share. Saving goes either straight to MediaStore or through
 * ImageSaveViewModel, whose LiveData result is matched by file name before PhotoAct opens the
 * saved image.
 */
package com.bravono.naturephotoframes.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bravono.ditfx.ditgallery.activities.FolderActivity;
import com.bravono.dittxt.DitText;
import com.bravono.dittxt.DitTextConstants;
import com.bravono.dittxt.DitTextSettings;
import com.bravono.naturephotoframes.R;
import com.bravono.naturephotoframes.filter.ImageFilterAct;
import com.bravono.naturephotoframes.helper.AppConstants;
import com.bravono.naturephotoframes.helper.ImageHelper;
import com.bravono.naturephotoframes.helper.MyApp;
import com.bravono.naturephotoframes.helper.ZoomImageView;
import com.bravono.naturephotoframes.pica.view.PicaActivity;

import lib.shared.gallery.util.media.GalleryConstants;
import lib.shared.gallery.util.media.MediaStoreUtils;
import app.cache.CacheEntry;
import app.diff.PicaAdapter;
import app.pica.util.FrameUtils;
import app.model.DrawableRef;
import app.model.FrameItem;
import app.pica.viewmodel.ImageSaveViewModel;
import app.pica.viewmodel.PicaViewModel;
import lib.shared.sticker.DrawableSticker;
import lib.shared.sticker.Sticker;
import lib.shared.sticker.StickerView;
import lib.shared.sticker.TextSticker;
import lib.shared.utils.FileExtensions;
import lib.shared.utils.permission.PermissionListener;
import lib.shared.utils.permission.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import com.yalantis.ucrop.UCrop;

/**
 * Er is the click listener for its own tool buttons, the StickerListener of every StickerView it
 * creates, and the item-click listener of the PicaAdapter strip, so all user input in the editor
 * ends up in this class.
 */
public class Er extends AppCompatActivity implements View.OnClickListener, StickerView.StickerListener, PicaAdapter.OnPicaClickListener {
    private CoordinatorLayout rootLayout;
    private RelativeLayout progressLayout;
    private ImageView progressImage;
    private FrameLayout canvasLayout;

    private RecyclerView toolRecyclerView;
    private TextView categoryTextView;
    private Spinner borderSizeSpinner;
    private ZoomImageView overlayView;
    private ImageView overlayImage;
    private LinearLayout addPhotoTip;

    /**
     * Takes only the lower-case literals "frame", "border" and "sticker". onItemClick switches on
     * it by exact string match while other checks use equalsIgnoreCase, so any new value must stay
     * lower case or its taps are silently ignored.
     */
    private String category = "frame";
    /**
     * Passed unchanged to picaViewModel.setFilter and to every PicaActivity launch; no shown code
     * reassigns it.
     */
    private String subcategory = "landscape";
    private EasyImage photoPicker;

    private ImageSaveViewModel saveViewModel;
    private PicaViewModel picaViewModel;
    /**
     * Holds the name of the latest save, "Pic_" plus a timestamp plus ".png". The save observer
     * acts only on results whose cache key equals this name, ignoring case, so results for any
     * other file name are dropped, and nothing is handled while it is still null.
     */
    private String photoFileName;
    /**
     * Null until a photo arrives by the launching intent, a crop result or request 7003. The
     * filter button refuses to open while it is null, and loadOverlayImage reads it each time it
     * runs.
     */
    private String photoPath;
    private PicaAdapter toolAdapter;
    /**
     * Supplies the next StickerView id. It starts at 1550 and rises by one after each sticker, and
     * because it is static the count carries on across instances of this activity in the same
     * process. Sticker clicks, deletions, double taps and text-edit results all find their view by
     * this id.
     */
    private static int stickerIdCounter = 1550;
    /**
     * Every StickerView currently on the canvas, in creation order. Each add or remove goes to
     * both this list and canvasLayout, so the two stay in step.
     */
    private ArrayList<StickerView> stickerViews = new ArrayList<>();
    /**
     * Holds the callback of whichever permission flow started last. Both saving and the folder
     * picker assign it, and onRequestPermissionsResult and the retry and settings dialogs report
     * back to it.
     */
    private PermissionListener permissionRequest;
    /**
     * Set by the save and share buttons just before saving. openPhotoPreview adds the "share"
     * extra only when it is true.
     */
    private boolean shareAfterSave;
    /**
     * Holds whatever source was last passed to previewBorder, so the spinner listener can redraw
     * it at a new size. It is set back to null only by the img_border_0 tile, and while null the
     * spinner does nothing.
     */
    private Object selectedBorderItem;

    @Override
    protected void onCreate(Bundle bundle) {
        // The order matters. initViews must come first because setupViewModels' observers call
        // populateToolItems and showProgress, which use the views. handleIncomingIntent runs last
        // because addFrameItem does nothing while overlayView is null.
        super.onCreate(bundle);
        setContentView(R.layout.act_er);
        ImageHelper.initAds(this);
        initPhotoPicker();
        initViews();
        setupViewModels();
        handleIncomingIntent(getIntent());
    }

    private void initPhotoPicker() {
        photoPicker = new EasyImage.Builder(this).build();
    }

    private void initViews() {
        // Gives the adapter the same anim1 animation used for button presses. Because this
        // activity is passed as the listener, the adapter's taps come back through onItemClick.
        toolAdapter = new PicaAdapter(this);
        toolAdapter.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim1));

        rootLayout = findViewById(R.id.root);
        progressLayout = findViewById(R.id.my_progress);
        progressImage = progressLayout.findViewById(R.id.my_progressIV);
        canvasLayout = findViewById(R.id.canvas);
        toolRecyclerView = findViewById(R.id.picaRc);
        toolRecyclerView.setAdapter(toolAdapter);
        categoryTextView = findViewById(R.id.picaBranchTextView);
        // A GridLayoutManager with one span and HORIZONTAL orientation lays the items out as a
        // single strip that scrolls sideways.
        toolRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        toolRecyclerView.setHasFixedSize(true);
        overlayImage = new ImageView(this);

        LinearLayout primaryTools = findViewById(R.id.editor_tool2);
        primaryTools.findViewById(R.id.action_photo_change).setOnClickListener(this);
        primaryTools.findViewById(R.id.action_add_my_text).setOnClickListener(this);
        primaryTools.findViewById(R.id.action_image_filter).setOnClickListener(this);

        LinearLayout secondaryTools = findViewById(R.id.editor_tool);
        secondaryTools.findViewById(R.id.action_save).setOnClickListener(this);
        secondaryTools.findViewById(R.id.action_share).setOnClickListener(this);
        secondaryTools.findViewById(R.id.action_sticker).setOnClickListener(this);
        secondaryTools.findViewById(R.id.action_img_border).setOnClickListener(this);
        secondaryTools.findViewById(R.id.action_frames).setOnClickListener(this);

        // FrameLayout draws its children in the order they were added. So the ZoomImageView is at
        // the bottom, the border ImageView above it, and sticker views added later above both, and
        // the saved bitmap keeps that stacking.
        overlayView = new ZoomImageView(this);
        canvasLayout.addView(overlayView);
        canvasLayout.addView(overlayImage);
        addPhotoTip = findViewById(R.id.addPhotoTip);

        // Posted to the root's message queue, so it runs after the current layout pass and then
        // forces a fresh layout and redraw of the whole screen.
        rootLayout.post(() -> {
            rootLayout.invalidate();
            rootLayout.requestLayout();
            rootLayout.postInvalidate();
        });

        borderSizeSpinner = findViewById(R.id.borderSizeSpinner);
        borderSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Redraws only when a border has been chosen. After the img_border_0 tile clears
                // selectedBorderItem, changing the size has no visible effect until another border
                // is picked.
                if (selectedBorderItem != null) {
                    previewBorder(selectedBorderItem, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupViewModels() {
        // Both view models come from the same provider scoped to this activity, so each call
        // returns the instance kept for this screen.
        saveViewModel = new ViewModelProvider(this).get(ImageSaveViewModel.class);
        picaViewModel = new ViewModelProvider(this).get(PicaViewModel.class);

        // Each non-null update rebuilds the strip. populateToolItems reads the list again through
        // getValue instead of using the lambda's argument.
        picaViewModel.getPicaList().observe(this, filters -> {
            if (filters != null) {
                populateToolItems();
            }
        });

        saveViewModel.getResult().observe(this, cacheEntryResource -> {
            // Four checks must all pass: a save has been started, the resource and its data exist,
            // and the entry's key matches the current photoFileName ignoring case. Any result
            // failing one of them, including one for a different file name, is ignored.
            if (photoFileName != null && cacheEntryResource != null && cacheEntryResource.getData() != null && cacheEntryResource.getData().getKey().equalsIgnoreCase(photoFileName)) {
                CacheEntry entry = cacheEntryResource.getData();
                switch (cacheEntryResource.getStatus()) {
                    // LOADING only shows the spinner. showProgress does nothing if it is already
                    // visible, as it is after the save button tap.
                    case LOADING:
                        showProgress();
                        break;
                    case SUCCESS:
                        hideProgress();
                        cacheEntryResource.complete(cacheEntryResource.getData());

                        // A successful save with a file gets scanned through MediaStoreUtils
                        // before PhotoAct opens with the file's absolute path. A success without a
                        // file is reported with the same error toast as ERROR.
                        if (entry.getFile() != null) {
                            MediaStoreUtils.scanFile(Er.this, entry.getFile());
                            openPhotoPreview(entry.getFile().getAbsolutePath());
                        } else {
                            Toast.makeText(Er.this, getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case ERROR:
                        hideProgress();
                        Toast.makeText(Er.this, getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
                        cacheEntryResource.complete(cacheEntryResource.getData());
                        break;
                }
            }
        });
    }

    /**
     * Every tool tap restarts anim1 on the pressed view, and the id switch runs only in
     * onAnimationEnd, so each action fires after the press animation has finished.
     */
    private void onToolClicked(View view) {
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim1);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = null;
                switch (view.getId()) {
                    case R.id.action_image_filter:
                        // Filtering needs a photo. Without photoPath a toast pinned to the top
                        // centre asks the user to add one, and no activity starts.
                        if (photoPath != null) {
                            intent = new Intent(Er.this, ImageFilterAct.class);
                            // ImageFilterAct receives the current photo path under "_photo_path".
                            // Its result, 7007, brings back nothing this class reads:
                            // onActivityResult just reloads the photo, which applies
                            // MyApp.imageFilterList.
                            intent.putExtra("_photo_path", photoPath);
                            startActivityForResult(intent, 7007);
                        } else {
                            Toast addPhotoToast = Toast.makeText(Er.this, "Please add photo!", Toast.LENGTH_SHORT);
                            addPhotoToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            addPhotoToast.show();
                        }
                        break;
                    case R.id.action_add_my_text:
                        intent = new Intent(Er.this, DitText.class);
                        // DitText receives a banner id string from resources. Its text result
                        // returns as 7001 with no sticker id, so onActivityResult adds a new text
                        // sticker.
                        intent.putExtra("dit_txt_ad_mob_banner_id", Er.this.getResources().getString(R.string.adm_bnr_k));
                        startActivityForResult(intent, 7001);
                        break;
                    case R.id.action_photo_change:
                        // Uses the gallery when the device can handle it and the document picker
                        // otherwise. Either way the pick comes back through
                        // photoPicker.handleActivityResult at the end of onActivityResult, which
                        // then calls startCrop.
                        if (photoPicker.canDeviceHandleGallery()) {
                            photoPicker.openGallery(Er.this);
                        } else {
                            photoPicker.openDocuments(Er.this);
                        }
                        break;
                    // Save and share follow the same path and differ only in shareAfterSave, which
                    // openPhotoPreview reads once the file is written. The spinner is shown here
                    // before the permission check, so every failure branch below must hide it.
                    case R.id.action_save:
                        shareAfterSave = false;
                        showProgress();
                        checkStoragePermissionAndSave();
                        break;
                    case R.id.action_share:
                        shareAfterSave = true;
                        showProgress();
                        checkStoragePermissionAndSave();
                        break;
                    case R.id.action_sticker:
                    // All three category buttons fall through to onCategoryClicked, which decides
                    // between switching category and hiding the strip.
                    case R.id.action_img_border:
                    case R.id.action_frames:
                        onCategoryClicked(view);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Tapping the button of the category already shown while the strip is visible hides the strip.
     * Any other tap sets the category and reloads the items. Then the label, the size spinner (for
     * borders only) and the strip slide in. For example, tapping Sticker while frames are showing
     * switches to stickers, and tapping it again hides the strip.
     */
    private void onCategoryClicked(View view) {
        switch (view.getId()) {
            case R.id.action_sticker:
                if (toolRecyclerView.getVisibility() == View.VISIBLE && category.equalsIgnoreCase("sticker")) {
                    hideToolPanel();
                    return;
                }
                category = "sticker";
                break;
            case R.id.action_frames:
                if (toolRecyclerView.getVisibility() == View.VISIBLE && category.equalsIgnoreCase("frame")) {
                    hideToolPanel();
                    return;
                }
                category = "frame";
                break;
            case R.id.action_img_border:
                if (toolRecyclerView.getVisibility() == View.VISIBLE && category.equalsIgnoreCase("border")) {
                    hideToolPanel();
                    return;
                }
                category = "border";
                break;
        }

        // Sends category, subcategory and an empty third argument to the view model.
        // populateToolItems runs at once with whatever list the LiveData already holds, and the
        // picaList observer rebuilds the strip again if a new list is posted.
        picaViewModel.setFilter(category, subcategory, "");
        populateToolItems();
        categoryTextView.setText(ImageHelper.capitalizeFirst(category));
        categoryTextView.setVisibility(View.VISIBLE);
        categoryTextView.clearAnimation();
        // One animation instance drives both the label and, for borders, the spinner, so the two
        // slide in together.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.teft_to_right_animation_1);
        categoryTextView.startAnimation(slideUpAnimation);

        // The size spinner only applies to borders. Every other category hides it without
        // animation.
        if (category.equalsIgnoreCase("border")) {
            borderSizeSpinner.setVisibility(View.VISIBLE);
            borderSizeSpinner.clearAnimation();
            borderSizeSpinner.startAnimation(slideUpAnimation);
        } else {
            borderSizeSpinner.clearAnimation();
            borderSizeSpinner.setVisibility(View.GONE);
        }

        toolRecyclerView.clearAnimation();
        toolRecyclerView.setVisibility(View.VISIBLE);
        Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.right_to_left_animation_0);
        toolRecyclerView.startAnimation(rightAnimation);
    }

    /**
     * The label and spinner share one slide-out animation and are hidden when it ends. The strip
     * slides out with its own animation and is hidden in its own end callback. If anything throws,
     * only the strip is hidden at once, and the label and spinner keep whatever state they had.
     */
    private void hideToolPanel() {
        try {
            categoryTextView.clearAnimation();
            borderSizeSpinner.clearAnimation();
            Animation leftAnimation = AnimationUtils.loadAnimation(this, R.anim.right_to_left_animation_1);
            leftAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    categoryTextView.setVisibility(View.GONE);
                    borderSizeSpinner.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The same Animation object is started on both views, and its single listener hides
            // both when it ends.
            categoryTextView.startAnimation(leftAnimation);
            borderSizeSpinner.startAnimation(leftAnimation);
            toolRecyclerView.clearAnimation();
            Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.teft_to_right_animation_0);
            toolRecyclerView.startAnimation(rightAnimation);
            rightAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    toolRecyclerView.clearAnimation();
                    toolRecyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } catch (Exception e) {
            toolRecyclerView.clearAnimation();
            toolRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the strip in a fixed order: the category's action tiles first, then the ic_photo_list
     * tile, then bundled assets, then downloaded items. Border gives [img_border_0,
     * ic_add_my_image, ic_photo_list, assets…, downloaded…]; sticker starts with ic_add_my_image;
     * frame starts with ic_photo_list. onItemClick recognises these tiles by resource id.
     */
    private void populateToolItems() {
        List<Object> items = new ArrayList<>();
        if (category.equalsIgnoreCase("sticker")) {
            items.add(new DrawableRef(R.drawable.ic_add_my_image));
        } else if (category.equalsIgnoreCase("border")) {
            items.add(new DrawableRef(R.drawable.img_border_0));
            items.add(new DrawableRef(R.drawable.ic_add_my_image));
        }
        items.add(new DrawableRef(R.drawable.ic_photo_list));

        // Bundled assets for the category come from FrameUtils as an array and sit after the
        // action tiles, before any downloaded items.
        items.addAll(Arrays.asList(FrameUtils.getAssetsForType(category)));
        // Of the sorted cached entries, only FrameItems with isDownloaded true are added. Other
        // object types and items not yet downloaded never appear in the strip.
        List<Object> cachedItems = FrameUtils.sortDownloadedFirst(this, picaViewModel.getPicaList().getValue());

        for (int i = 0; i < cachedItems.size(); i++) {
            if (cachedItems.get(i) instanceof FrameItem) {
                if (((FrameItem) cachedItems.get(i)).isDownloaded()) {
                    items.add(cachedItems.get(i));
                }
            }
        }
        if (toolAdapter != null) {
            toolAdapter.submitList(items);
        }
    }

    private void checkStoragePermissionAndSave() {
        // Hides handles and borders on every sticker before the canvas is captured, so they are
        // not drawn into the saved image. They stay hidden until a sticker is tapped and
        // onStickerClicked turns them back on for that one.
        for (int i = 0; i < stickerViews.size(); i++) {
            stickerViews.get(i).setShowIcons(false);
            stickerViews.get(i).setShowBorder(false);
        }

        // Below API 23 permissions are granted at install time, so saving starts at once.
        // Otherwise it starts only if FileExtensions reports that AppConstants.permissions are
        // already held.
        if (Build.VERSION.SDK_INT < 23 || FileExtensions.hasPermissions(this, AppConstants.permissions)) {
            saveCompositeImage();
        } else {
            // The outcome arrives through onRequestPermissionsResult with code 7002, which calls
            // onPermissionResult here. A grant saves, and a denial hides the spinner shown by the
            // tap and shows a toast.
            permissionRequest = new PermissionRequest(this, AppConstants.permissions, 7002) {
                @Override
                public void onPermissionResult(boolean granted) {
                    super.onPermissionResult(granted);
                    if (granted) {
                        saveCompositeImage();
                    } else {
                        hideProgress();
                        Toast.makeText(Er.this, "Permission denied", Toast.LENGTH_SHORT).show();
                    }
                }
            };
        }
    }

    /**
     * Only progressLayout is null-checked. progressImage is looked up from it in initViews, so
     * once the layout is set the image is too.
     */
    private void hideProgress() {
        if (progressLayout != null) {
            progressImage.clearAnimation();
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void saveCompositeImage() {
        // Assigned before any write because the save observer compares result keys with this name.
        // It also becomes the display name passed to MediaStoreUtils on newer versions.
        photoFileName = "Pic_" + FileExtensions.getTimeStamp() + ".png";
        // Captures the canvas and everything drawn in it (frame, photo, border and stickers) as
        // one bitmap at its current size.
        Bitmap bitmap = FileExtensions.getBitmapFromView(canvasLayout);

        // On API 29 and later the bitmap is written through MediaStoreUtils under
        // "NaturePhotoFrames", and the preview opens with the returned content Uri string. Older
        // versions need an app folder and hand the write to ImageSaveViewModel, whose result comes
        // back to the observer in setupViewModels.
        if (Build.VERSION.SDK_INT >= 29) {
            showProgress();
            Uri savedUri = MediaStoreUtils.saveBitmap(getContentResolver(), bitmap, photoFileName, "NaturePhotoFrames");
            hideProgress();
            if (savedUri != null) {
                openPhotoPreview(savedUri.toString());
            } else {
                Toast.makeText(Er.this, getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null folder leaves nowhere to write, so the spinner is hidden and the error toast
            // is shown instead of calling the view model.
            File folder = ImageHelper.getAppFolder();
            if (folder != null) {
                saveViewModel.saveImage(new CacheEntry(photoFileName, folder, bitmap, null));
            } else {
                hideProgress();
                Toast.makeText(Er.this, getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The "add photo" tip shows with its sliding animation only while the ZoomImageView has no
     * overlay bitmap. It is checked again after each frame load and photo load.
     */
    private void updateAddPhotoTip() {
        if (addPhotoTip != null) {
            if (overlayView.getOverlayBM() != null) {
                addPhotoTip.clearAnimation();
                addPhotoTip.setVisibility(View.GONE);
            } else {
                addPhotoTip.setVisibility(View.VISIBLE);
                addPhotoTip.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sliding_it));
            }
        }
    }

    /**
     * Does nothing if the spinner is already visible, so repeated calls, such as the save tap
     * followed by saveCompositeImage on API 29 and later, do not restart the rotation animation.
     */
    private void showProgress() {
        if (progressLayout != null && progressLayout.getVisibility() != View.VISIBLE) {
            progressLayout.setVisibility(View.VISIBLE);
            progressImage.clearAnimation();
            progressImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_2));
        }
    }

    /**
     * Loads photoPath as a bitmap into the ZoomImageView's overlay. The memory cache is skipped
     * and the signature is the current time in milliseconds, so each call has a new cache key and
     * the file is read again. This matters because every crop writes to the same CropImage.png
     * path.
     */
    private void loadOverlayImage() {
        Glide.with(getApplicationContext())
                .asBitmap().apply(new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                .load(photoPath).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // With no global filters the loaded bitmap is used as it is. Otherwise every
                // filter in MyApp.imageFilterList is chained into one GPUImageFilterGroup and
                // applied, and the bitmap GPUImage returns replaces the original.
                if (MyApp.imageFilterList.isEmpty()) {
                    overlayView.setOverlayBM(bitmap);
                } else {
                    GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(MyApp.imageFilterList);
                    GPUImage gpuImage = new GPUImage(Er.this);
                    gpuImage.setFilter(filterGroup);
                    gpuImage.requestRender();
                    overlayView.setOverlayBM(gpuImage.getBitmapWithFilterApplied(bitmap));
                }
                updateAddPhotoTip();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Toast.makeText(Er.this, "Failed to load the image", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }
        });
    }

    /**
     * Sets PNG as the output format and a toolbar title taken from resources. It returns the same
     * UCrop so calls can be chained.
     */
    private UCrop applyCropOptions(UCrop crop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setToolbarTitle(getResources().getString(R.string.crop_photo));
        crop.withOptions(options);
        return crop;
    }

    /**
     * Keeps the source's aspect ratio and caps the result at 1440 pixels on each side, so a 4000
     * by 3000 photo comes back no larger than 1440 in either dimension.
     */
    private UCrop applyCropSize(UCrop crop) {
        crop.useSourceImageAspectRatio();
        crop.withMaxResultSize(1440, 1440);
        return crop;
    }

    /**
     * Only the first picked file is cropped. The crop returns as UCrop.REQUEST_CROP and its output
     * Uri becomes photoPath.
     */
    private void startCrop(MediaFile[] files) {
        Uri sourceUri = Uri.fromFile(files[0].getFile());
        // Uses a fixed destination in the cache directory, so each crop overwrites the previous
        // one. That is why loadOverlayImage gives every load a new cache key.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "CropImage.png"));
        UCrop crop = UCrop.of(sourceUri, destinationUri);
        crop = applyCropSize(crop);
        crop = applyCropOptions(crop);
        crop.start(Er.this);
    }

    /**
     * Starts from frame_000 as the default frame. A MyPicaRes extra replaces it only when
     * pica_category is "frame", while _photo_path is read whatever the category. A frame load
     * always starts, and the photo loads only if a path came in.
     */
    private void handleIncomingIntent(Intent intent) {
        Object selectedResource = R.drawable.frame_000;

        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            if (extras.getString("pica_category", "").equalsIgnoreCase("frame")) {
                if (extras.get("MyPicaRes") != null) {
                    selectedResource = extras.get("MyPicaRes");
                }
            }
            photoPath = (String) intent.getExtras().get("_photo_path");
        }

        addFrameItem(selectedResource);

        if (photoPath != null) {
            loadOverlayImage();
        }
    }

    /**
     * Normalises the source before loading. A downloaded FrameItem with a local path becomes that
     * path as a String, and a DrawableRef becomes its resource id as an Integer. Strings load
     * through Glide scaled to 200 by 200 and become a sticker when ready, while Integers become a
     * sticker at once. A FrameItem not yet downloaded, or any other type, falls to the error
     * toast.
     */
    private void addStickerItem(Object resId) {
        try {
            if (resId instanceof FrameItem) {
                if (((FrameItem) resId).isDownloaded() && ((FrameItem) resId).getLocalPath() != null) {
                    resId = ((FrameItem) resId).getLocalPath();
                }
            } else if (resId instanceof DrawableRef) {
                resId = ((DrawableRef) resId).getResId();
            }

            if (resId instanceof String) {
                // A string that ImageHelper treats as a file URI is wrapped in a File so Glide
                // reads it from disk. Any other string goes to Glide unchanged.
                if (ImageHelper.isFileUri((String) resId)) {
                    resId = new File((String) resId);
                }

                Glide.with(this)
                        .load(resId)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(200, 200))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Each image sticker gets its own StickerView with the next id,
                                // reports to this activity, is added on top of the canvas and is
                                // recorded in stickerViews. This is the same sequence as the
                                // resource branch below.
                                DrawableSticker sticker = new DrawableSticker(resource);
                                StickerView stickerView = new StickerView(Er.this);
                                stickerView.setId(stickerIdCounter);
                                stickerView.setStickerListener(Er.this);
                                stickerView.addSticker(sticker);
                                canvasLayout.addView(stickerView);
                                stickerViews.add(stickerView);
                                stickerIdCounter++;
                                stickerView.startAnimation(AnimationUtils.loadAnimation(Er.this, R.anim.anim_2));
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            } else if (resId instanceof Integer) {
                // Resource ids skip Glide, so this sticker appears at once at the drawable's own
                // size rather than the 200 by 200 used for paths.
                Drawable drawable = ContextCompat.getDrawable(this, (Integer) resId);
                DrawableSticker sticker = new DrawableSticker(drawable);
                StickerView stickerView = new StickerView(this);
                stickerView.setId(stickerIdCounter);
                stickerView.setStickerListener(this);
                stickerView.addSticker(sticker);
                canvasLayout.addView(stickerView);
                stickerViews.add(stickerView);
                stickerIdCounter++;
                stickerView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_2));
            } else {
                Toast.makeText(this, getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a TextSticker from the values DitTextSettings stores. Each stored value is a step
     * count turned into a real value as a minimum plus count times a step. Letter and line spacing
     * use a step of 1, so a stored letter spacing of 3 gives minLetterSpacing plus 3.
     */
    private void addTextSticker(String text) {
        try {
            Typeface typeface = Typeface.DEFAULT;
            // A font resource of -1 means none was chosen, so Typeface.DEFAULT stays.
            if (DitTextSettings.getFontRes(this) != -1) {
                typeface = ResourcesCompat.getFont(this, DitTextSettings.getFontRes(this));
            }

            TextSticker sticker = new TextSticker(this);
            sticker.setText(text);
            sticker.setTextColor(DitTextSettings.getTextColor(this));
            // resizeText runs after the text, colour, size and typeface are set, so the sticker's
            // measured box reflects the chosen font and size.
            sticker.setTextSize((float) (DitTextConstants.minTextSize + DitTextSettings.getTextSize(this) * DitTextConstants.textSizeStep));
            sticker.setTypeface(typeface);
            sticker.resizeText();
            sticker.setOpacity(DitTextConstants.minOpacity + DitTextSettings.getOpacity(this) * DitTextConstants.opacityStep);
            sticker.setShadowColor(DitTextSettings.getShadowColor(this));
            sticker.setTextAlign(DitTextSettings.getTextAlign(this));
            sticker.setLetterSpacing((float) (DitTextConstants.minLetterSpacing + DitTextSettings.getLetterSpacing(this) * 1));
            sticker.setLineSpacing((float) (DitTextConstants.minLineSpacing + DitTextSettings.getLineSpacing(this) * 1));

            // Text stickers use the same id counter and list as image stickers. That shared id is
            // what onStickerDoubleTapped sends to DitText and what the 7001 result uses to replace
            // the right view.
            StickerView stickerView = new StickerView(this);
            stickerView.setId(stickerIdCounter);
            stickerView.setStickerListener(this);
            stickerView.addSticker(sticker);
            canvasLayout.addView(stickerView);
            stickerViews.add(stickerView);
            stickerIdCounter++;
            stickerView.showSticker();

        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens FolderActivity in selection mode 501 with the caller's request code: 7004 for a
     * sticker photo, 7005 for a border photo. On API 23 and later without storage permission the
     * launch waits for a grant, and a denial simply ends the flow.
     */
    private void pickPhotoFromFolder(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!FileExtensions.hasPermissions(this, GalleryConstants.storagePermissions)) {
                permissionRequest = new PermissionRequest(this, GalleryConstants.storagePermissions, 7002) {
                    @Override
                    public void onPermissionResult(boolean granted) {
                        super.onPermissionResult(granted);
                        if (granted) {
                            Intent storageIntent = new Intent(Er.this, FolderActivity.class);
                            storageIntent.putExtra(GalleryConstants.extraSelectionMode, 501);
                            startActivityForResult(storageIntent, requestCode);
                        }
                    }
                };
            } else {
                Intent storageIntent = new Intent(this, FolderActivity.class);
                storageIntent.putExtra(GalleryConstants.extraSelectionMode, 501);
                startActivityForResult(storageIntent, requestCode);
            }
        } else {
            Intent storageIntent = new Intent(this, FolderActivity.class);
            storageIntent.putExtra(GalleryConstants.extraSelectionMode, 501);
            startActivityForResult(storageIntent, requestCode);
        }
    }

    /**
     * Handles a PicaActivity result, which needs both pica_category and MyPicaRes. The local
     * category shadows the field: it chooses the handler, but populateToolItems still builds the
     * strip for the field's category, and the field is not changed.
     */
    private void handlePicaResult(Intent intent) {
        String category;
        Object selectedItem;
        Bundle bundle = intent.getExtras();
        if (bundle != null && (category = bundle.getString("pica_category")) != null && (selectedItem = bundle.get("MyPicaRes")) != null) {
            if (category.equalsIgnoreCase("sticker")) {
                addStickerItem(selectedItem);
            } else if (category.equalsIgnoreCase("border")) {
                selectBorderItem(selectedItem);
            } else if (category.equalsIgnoreCase("frame")) {
                addFrameItem(selectedItem);
            }
            populateToolItems();
            // Scroll the tool list to the item that was picked
            new Handler(getMainLooper()).postDelayed(() -> runOnUiThread(() -> {
                List<Object> updatedItems = toolAdapter.getCurrentList();
                // Matches FrameItems by code name, ignoring case, and DrawableRefs by resource id,
                // and scrolls to the first match only. The search runs 600 ms after the rebuild. A
                // picked item that is not downloaded is absent from the strip, so nothing scrolls.
                for (int i = 0; i < updatedItems.size(); i++) {
                    boolean isSameItem = false;
                    if (updatedItems.get(i) instanceof FrameItem && selectedItem instanceof FrameItem) {
                        isSameItem = ((FrameItem) updatedItems.get(i)).getCodeName().equalsIgnoreCase(((FrameItem) selectedItem).getCodeName());
                    } else if (updatedItems.get(i) instanceof DrawableRef && selectedItem instanceof DrawableRef) {
                        isSameItem = (((DrawableRef) updatedItems.get(i)).getResId() == ((DrawableRef) selectedItem).getResId());
                    }
                    if (isSameItem) {
                        toolRecyclerView.smoothScrollToPosition(i);
                        break;
                    }
                }
            }), 600);
        }
    }

    /**
     * Normalises the same way as addStickerItem: a downloaded FrameItem becomes its local path and
     * a DrawableRef its resource id. A FrameItem without a local copy is passed on to
     * previewBorder unchanged.
     */
    private void selectBorderItem(Object selectedItem) {
        if (selectedItem instanceof FrameItem) {
            FrameItem frlItem = (FrameItem) selectedItem;
            if (frlItem.isDownloaded() && frlItem.getLocalPath() != null) {
                selectedItem = frlItem.getLocalPath();
            }
        } else if (selectedItem instanceof DrawableRef) {
            selectedItem = ((DrawableRef) selectedItem).getResId();
        }
        // Uses the border size currently selected in the spinner.
        previewBorder(selectedItem, borderSizeSpinner.getSelectedItemPosition());
    }

    /**
     * "photo" holds a file path before API 29 and a content Uri string on API 29 and later, so
     * PhotoAct receives either form.
     */
    private void openPhotoPreview(String path) {
        Intent previewIntent = new Intent(this, PhotoAct.class);
        previewIntent.putExtra("photo", path);
        if (shareAfterSave) {
            previewIntent.putExtra("share", true);
        }
        startActivity(previewIntent);
    }

    /**
     * Unlike stickers and borders, any FrameItem is reduced to its local path without checking
     * isDownloaded. The frame goes in with setImageBitmap, while the user's photo goes in through
     * setOverlayBM. The spinner shows when loading starts and is hidden on both success and
     * failure.
     */
    private void addFrameItem(Object selectedItem) {
        if (overlayView != null) {
            if (selectedItem instanceof FrameItem) {
                selectedItem = ((FrameItem) selectedItem).getLocalPath();
            } else if (selectedItem instanceof DrawableRef) {
                selectedItem = ((DrawableRef) selectedItem).getResId();
            }

            // Loading through the application context means the request is not tied to this
            // activity's lifecycle.
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.loading_1)).load(selectedItem)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            overlayView.setImageBitmap(bitmap);
                            overlayView.requestLayout();
                            hideProgress();
                            updateAddPhotoTip();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            hideProgress();
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            showProgress();
                        }
                    });
        }
    }

    private void previewBorder(Object selectedItem, int position) {
        // Remembered so a later spinner change redraws the same border. Tiles across the width:
        // position 1 gives 40, 2 gives 30, 3 gives 20, 4 gives 10, and 0 or any other position
        // gives 50; fewer tiles make a thicker border.
        selectedBorderItem = selectedItem;
        // Spinner position picks the border size
        final int tileCount = (position == 1) ? 40 : (position == 2) ? 30 : (position == 3) ? 20 : (position == 4) ? 10 : 50;

        // The tiled bitmap needs the canvas's laid-out size, so it is built in a pre-draw
        // listener. The listener removes itself first so it runs once per call, and returning true
        // lets that frame draw.
        canvasLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (canvasLayout.getViewTreeObserver().isAlive()) {
                    canvasLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // createTiledFrame receives the source, the canvas and the tile count. A null
                // result leaves the previous border bitmap on screen.
                Bitmap bitmap = ImageHelper.createTiledFrame(Er.this, selectedItem, canvasLayout, tileCount);
                if (bitmap != null) {
                    overlayImage.setImageBitmap(bitmap);
                }
                return true;
            }
        });
    }

    /**
     * Dispatches a strip tap by the category field. Action tiles are recognised by resource id:
     * ic_photo_list opens PicaActivity for result 7006, ic_add_my_image opens the folder picker,
     * and img_border_0 clears the border. Launches are posted 350 ms later on the main looper. Any
     * other tap applies the item: frames always, borders and stickers only when a FrameItem is
     * downloaded.
     */
    @Override
    public void onItemClick(Object selectedItem, int position) {
        switch (category) {
            case "frame":
                // The frame launch sends show_ads true and no SPAN_COUNT, unlike the border and
                // sticker launches, which send show_ads false and SPAN_COUNT 3.
                if (selectedItem instanceof DrawableRef && ((DrawableRef) selectedItem).getResId() == R.drawable.ic_photo_list) {
                    new Handler(getMainLooper()).postDelayed(() -> {
                        runOnUiThread(() -> {
                            Intent galleryIntent = new Intent(Er.this, PicaActivity.class);
                            galleryIntent.putExtra("pica_category", category);
                            galleryIntent.putExtra("pica_subcategory", subcategory);
                            galleryIntent.putExtra("is_act_for_result", true);
                            galleryIntent.putExtra("show_ads", true);
                            startActivityForResult(galleryIntent, 7006);
                        });
                    }, 350);
                } else {
                    // Every other frame tile, bundled or downloaded, goes straight to
                    // addFrameItem.
                    addFrameItem(selectedItem);
                }
                break;
            case "border":
                if (selectedItem instanceof DrawableRef) {
                    // Clears both the border bitmap and selectedBorderItem, so later spinner
                    // changes have no visible effect until a new border is chosen.
                    if (((DrawableRef) selectedItem).getResId() == R.drawable.img_border_0) {
                        overlayImage.setImageBitmap(null);
                        selectedBorderItem = null;
                    } else if (((DrawableRef) selectedItem).getResId() == R.drawable.ic_add_my_image) {
                        // Request 7005 returns a photo path that onActivityResult passes to
                        // previewBorder at the spinner's current size.
                        new Handler(getMainLooper()).postDelayed(() -> {
                            runOnUiThread(() -> pickPhotoFromFolder(7005));
                        }, 350);
                    } else if (((DrawableRef) selectedItem).getResId() == R.drawable.ic_photo_list) {
                        new Handler(getMainLooper()).postDelayed(() -> {
                            runOnUiThread(() -> {
                                Intent galleryIntent = new Intent(Er.this, PicaActivity.class);
                                galleryIntent.putExtra("pica_category", category);
                                galleryIntent.putExtra("pica_subcategory", subcategory);
                                galleryIntent.putExtra("is_act_for_result", true);
                                galleryIntent.putExtra("show_ads", false);
                                galleryIntent.putExtra("SPAN_COUNT", 3);
                                startActivityForResult(galleryIntent, 7006);
                            });
                        }, 350);
                    } else {
                        // A bundled border is previewed by its resource id at the spinner's
                        // current size, and previewBorder remembers it for later size changes.
                        selectedItem = ((DrawableRef) selectedItem).getResId();
                        previewBorder(selectedItem, borderSizeSpinner.getSelectedItemPosition());
                    }
                } else if (selectedItem instanceof FrameItem) {
                    // A border that is not downloaded is ignored without any message.
                    if (((FrameItem) selectedItem).isDownloaded()) {
                        selectedItem = ((FrameItem) selectedItem).getLocalPath();
                        previewBorder(selectedItem, borderSizeSpinner.getSelectedItemPosition());
                    }
                }
                break;
            case "sticker":
                if (selectedItem instanceof DrawableRef) {
                    // Request 7004 returns a photo path that onActivityResult passes to
                    // addStickerItem.
                    if (((DrawableRef) selectedItem).getResId() == R.drawable.ic_add_my_image) {
                        new Handler(getMainLooper()).postDelayed(() -> {
                            runOnUiThread(() -> pickPhotoFromFolder(7004));
                        }, 350);
                    } else if (((DrawableRef) selectedItem).getResId() == R.drawable.ic_photo_list) {
                        new Handler(getMainLooper()).postDelayed(() -> {
                            runOnUiThread(() -> {
                                Intent galleryIntent = new Intent(Er.this, PicaActivity.class);
                                galleryIntent.putExtra("pica_category", category);
                                galleryIntent.putExtra("pica_subcategory", subcategory);
                                galleryIntent.putExtra("is_act_for_result", true);
                                galleryIntent.putExtra("show_ads", false);
                                galleryIntent.putExtra("SPAN_COUNT", 3);
                                startActivityForResult(galleryIntent, 7006);
                            });
                        }, 350);
                    } else {
                        addStickerItem(selectedItem);
                    }
                } else {
                    // A downloaded FrameItem becomes a sticker. A not-downloaded FrameItem, or any
                    // type that is neither DrawableRef nor FrameItem, returns without doing
                    // anything.
                    if (selectedItem instanceof FrameItem) {
                        if (((FrameItem) selectedItem).isDownloaded()) {
                            addStickerItem(selectedItem);
                            return;
                        }
                        return;
                    }
                    return;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the strip when it is showing. Otherwise it asks for confirmation, and
        // only Yes finishes the activity.
        if (toolRecyclerView.getVisibility() == View.VISIBLE) {
            hideToolPanel();
        } else {
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(Er.this);
            exitDialog.setTitle(getResources().getString(R.string.exit_editor));
            exitDialog.setMessage(getResources().getString(R.string.dialog_are_you_sure));
            exitDialog.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
            });
            exitDialog.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> finish());
            exitDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        onToolClicked(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results go through these branches. The crop result, UCrop.REQUEST_CROP,
        // is separated from the numbered codes, and 7001 matches no case in the switch, so it is
        // handled in its own block after it.
        if (resultCode == RESULT_OK) {
            if (requestCode != UCrop.REQUEST_CROP) {
                switch (requestCode) {
                    // Replaces photoPath with the returned path and reloads the photo. Without a
                    // path extra nothing changes.
                    case 7003:
                        if (data != null && data.getStringExtra("_photo_path") != null) {
                            photoPath = data.getStringExtra("_photo_path");
                            loadOverlayImage();
                        }
                        break;
                    case 7004:
                        if (data != null && data.getStringExtra("_photo_path") != null) {
                            addStickerItem(data.getStringExtra("_photo_path"));
                        }
                        break;
                    case 7005:
                        if (data != null) {
                            String photoPath = data.getStringExtra("_photo_path");
                            if (photoPath != null) {
                                previewBorder(photoPath, borderSizeSpinner.getSelectedItemPosition());
                            }
                        }
                        break;
                    case 7006:
                        if (data != null) {
                            handlePicaResult(data);
                        }
                        break;
                    case 7007:
                        // Request 7007 carries no data that is read here. Reloading the same
                        // photoPath applies whatever MyApp.imageFilterList now holds.
                        loadOverlayImage();
                        break;
                }
            } else {
                // The output Uri is the file Uri built in startCrop, so getPath gives a plain file
                // path that loadOverlayImage can hand to Glide.
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    photoPath = resultUri.getPath();
                    loadOverlayImage();
                }
            }
            // A text result either replaces or adds. An id sent by onStickerDoubleTapped finds its
            // view, which is removed from the canvas and the list, and then a new TextSticker is
            // added with a fresh id. For new text the id is -1, and an id that matches no view
            // removes nothing, so the text is simply added.
            if (requestCode == 7001) {
                if (data != null) {
                    if (data.getStringExtra("dit_txt_editor_text") != null) {
                        try {
                            int stickerId = data.getIntExtra("dit_txt_my_text_stk_id", -1);
                            int position = -1;
                            if (stickerId != -1) {
                                for (int i = 0; i < stickerViews.size(); i++) {
                                    if (stickerViews.get(i).getId() == stickerId) {
                                        position = i;
                                        break;
                                    }
                                }
                                if (position != -1) {
                                    canvasLayout.removeView(stickerViews.get(position));
                                    stickerViews.remove(position);
                                }
                            }
                        } catch (Exception ignore) {
                        }
                        addTextSticker(data.getStringExtra("dit_txt_editor_text"));
                    } else {
                        // A 7001 result without the editor text extra only shows the error toast.
                        Toast.makeText(this, getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Called for every result, including cancellations. Picked files go on to cropping, and
        // the crop result comes back as request UCrop.REQUEST_CROP.
        photoPicker.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onCanceled(MediaSource source) {
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
            }

            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                startCrop(imageFiles);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 7002 is shared by the save flow and the folder-picker flow.
        // permissionRequest holds whichever request was created last. An interrupted request
        // returns no results: it counts as denied, and no dialog follows.
        if (requestCode == 7002) {
            // With results [GRANTED, DENIED] the loop stops at index 1, so deniedIndex is 1 and
            // the flag is false. An empty array leaves deniedIndex at -2, which the early return
            // below catches.
            boolean allPermissionsGranted = grantResults.length > 0;
            int deniedIndex = -2;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    // Any value other than PERMISSION_GRANTED counts as denied. The first
                    // denied index decides which rationale check runs.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedIndex = i;
                        allPermissionsGranted = false;
                        break;
                    }
                }
            }
            if (!allPermissionsGranted) {
                if (permissionRequest != null) {
                    permissionRequest.onPermissionResult(false);
                }
                // No denied index means there is no permission to check a rationale for, so only
                // the callback has been told.
                if (deniedIndex < 0) return;
                String message;
                DialogInterface.OnClickListener listener;
                // A rationale result of true means the system will still show its own dialog. In
                // that case the retry button requests AppConstants.permissions again with 7002,
                // which comes back into this method. Otherwise the user is offered the app's
                // settings screen, opened with request 7000, which onActivityResult does not
                // handle.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[deniedIndex])) {
                    message = getResources().getString(R.string.app_perms_hint_do_you_want_to_try_again);
                    listener = (dialog, which) -> {
                        boolean cont = false;
                        if (which != DialogInterface.BUTTON_NEGATIVE) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                cont = true;
                                FileExtensions.requestPermissions(this, AppConstants.permissions, 7002);
                            }
                        }
                        // Every button, including negative, reports to permissionRequest, and cont
                        // is true only for the positive button.
                        if (permissionRequest != null) {
                            permissionRequest.onRetryDialogResult(cont);
                        }
                    };
                } else {
                    message = getResources().getString(R.string.app_perms_open_sett_hint);
                    listener = (dialog, which) -> {
                        boolean cont = false;
                        if (which != DialogInterface.BUTTON_NEGATIVE) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                cont = true;
                                Toast.makeText(this, getResources().getString(R.string.app_perms_msg), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 7000);
                            }
                        }
                        if (permissionRequest != null) {
                            permissionRequest.onSettingsDialogResult(cont);
                        }
                    };
                }
                ImageHelper.showDialog(this, message, listener);
                return;
            }
            if (permissionRequest != null) {
                permissionRequest.onPermissionResult(true);
            }
        }
    }

    @Override
    public void onStickerClicked(Sticker sticker, int id) {
        // Shows handles and border only on the view whose id matches and turns them off on every
        // other view, so at most one sticker looks selected. An id of -1 changes nothing.
        if (id != -1) {
            try {
                for (int i = 0; i < stickerViews.size(); i++) {
                    boolean match = stickerViews.get(i).getId() == id;
                    stickerViews.get(i).setShowIcons(match);
                    stickerViews.get(i).setShowBorder(match);
                    stickerViews.get(i).invalidate();
                }
            } catch (Exception ignore1) {
            }
        }
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(Sticker sticker, int id) {
        // Removes the matching view from both the list and the canvas. An id not in the list is
        // ignored.
        int matchedIndex = -1;
        for (int i = 0; i < stickerViews.size(); i++) {
            if (stickerViews.get(i).getId() == id) {
                matchedIndex = i;
                break;
            }
        }
        if (matchedIndex != -1) {
            canvasLayout.removeView(stickerViews.remove(matchedIndex));
        }
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(Sticker sticker, int id) {
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker, int id) {
        // Opens DitText for the sticker with this id, passing its trimmed text and the id. The
        // 7001 result then replaces this view.
        int matchedIndex = -1;
        for (int i = 0; i < stickerViews.size(); i++) {
            if (stickerViews.get(i).getId() == id) {
                matchedIndex = i;
                break;
            }
        }
        if (matchedIndex != -1) {
            try {
                Intent sticker_text_intent = new Intent(Er.this, DitText.class);
                // Only a TextSticker passes this cast. For any other sticker type it throws, and
                // the catch ends the call without opening the editor.
                TextSticker selectedSticker = (TextSticker) stickerViews.get(matchedIndex).getCurrentSticker();
                if (selectedSticker != null && selectedSticker.getText() != null) {
                    sticker_text_intent.putExtra("dit_txt_my_txt", selectedSticker.getText().trim());
                }
                sticker_text_intent.putExtra("dit_txt_my_text_stk_id", stickerViews.get(matchedIndex).getId());
                startActivityForResult(sticker_text_intent, 7001);
            } catch (Exception ignore) {
            }
        } else {
            // Reached only when no view in stickerViews has the given id, in which case a short
            // toast is the only response.
            Toast.makeText(Er.this, "A O...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
    }

    @Override
    public void onStickerMoved(Sticker sticker) {
    }
}
