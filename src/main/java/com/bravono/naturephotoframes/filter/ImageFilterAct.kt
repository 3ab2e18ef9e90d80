/*
 * Previews one GPU filter on a photo whose path arrives as the "_photo_path" intent extra, lets
 * the user tune its intensity with a seek bar, and returns to the caller when the user applies or
 * clears filters. onCreate must read extras before initViews, because the thumbnail adapter is
 * built with photoPath, and initViews must run before updateImageView, which force-unwraps the
 * currentFilter that initViews sets. loadImage bakes every filter already stored in the shared
 * MyApp.imageFilterList into the bitmap, so the live filter is previewed on top of earlier
 * choices. Thumbnail taps and slider moves both go through updateImageView, which builds a fresh
 * filter from currentFilter and filterIntensity on every call.
 */
package com.bravono.naturephotoframes.filter

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.bravono.naturephotoframes.R
import com.bravono.naturephotoframes.helper.ImageHelper
import com.bravono.naturephotoframes.helper.MyApp
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

import vn.nms.dynamic_seekbar.DynamicSeekBarView

class ImageFilterAct : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Request code that onActivityResult compares against before it loads a picked image.
         */
        private const val OPEN_GALLERY_CODE = 1
    }

    /**
     * Chooses between RESULT_OK and RESULT_CANCELED when the user navigates home.
     */
    private var imageModified: Boolean = false
    private lateinit var filterContainer: ViewGroup
    private lateinit var userImageView: GPUImageView
    private lateinit var thumbnailAdapter: FilterAdapter
    private var photoPath: String? = null
    /**
     * Starts as Contrast in initViews and is replaced on each thumbnail tap. updateImageView
     * unwraps it with !!, so it must be set before that runs.
     */
    private var currentFilter: FilterCatalog.FilterItem? = null
    /**
     * Slider progress handed to FilterProcessor.adjust. It is kept when the filter changes, so a
     * newly picked filter starts at the last slider value rather than 50.
     */
    private var filterIntensity: Int = 50 // Default intensity
    /**
     * Wraps the filter currently shown in the preview. The apply action treats a non-null value as
     * a sign that a filter was previewed.
     */
    private var filterProcessor: FilterCatalog.FilterProcessor? = null
    private lateinit var noImageView: ImageView

    /**
     * Lazy lookup, so it is valid only after setContentView has run in onCreate.
     */
    private val primarySeekBar: DynamicSeekBarView by lazy {
        findViewById<DynamicSeekBarView>(R.id.dynamicSeekBar)
    }

    private val secondarySeekBar: DynamicSeekBarView by lazy {
        findViewById<DynamicSeekBarView>(R.id.dynamicSeekBar0)
    }


    private fun setupAds() {

        // Set up ads
        ImageHelper.initAds(this)
        val mAdView = findViewById<AdView>(R.id.adMobAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    private fun setupActionBar() {

        // Set up action bar
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

    }

    /**
     * With a photo path it shows the GPU view and swaps in a newly created filter. Without one it
     * shows the placeholder and leaves the current filter alone.
     */
    private fun updateImageView() {
        if (photoPath != null) {
            userImageView.visibility = View.VISIBLE
            noImageView.visibility = View.GONE
            val filter = FilterCatalog.createFilter(
                applicationContext,
                currentFilter?.getFilterType()!!
            )
            userImageView.gpuImage.setFilter(filter)
            filterProcessor = FilterCatalog.FilterProcessor(filter)
            if (filterProcessor!!.canAdjust()) {
                // RGB filters hide the bar entirely with GONE. Non-adjustable filters use
                // INVISIBLE, which keeps the bar's layout space.
                if (currentFilter!!.getFilterType() == FilterCatalog.FilterType.RGB) {
                    primarySeekBar.visibility  = View.GONE
                } else {
                    primarySeekBar.visibility = View.VISIBLE
                    // Applies the stored intensity straight away, so the default 50 is in effect
                    // on first display before the user touches the bar.
                    filterProcessor!!.adjust(filterIntensity, "TAG")
                }
            } else {
                primarySeekBar.visibility = View.INVISIBLE
            }
            // Redraws the surface so the new filter shows without waiting for another image load.
            userImageView.requestRender()
        } else {
            userImageView.visibility = View.GONE
            noImageView.visibility = View.VISIBLE
        }
    }

    private fun loadImage(model: Any) {
        // Glide delivers the decoded bitmap here on the main thread, and it replaces the GPU
        // view's image.
        val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                // Drops the previous image before a new one is set.
                userImageView.gpuImage.deleteImage()
                if (MyApp.imageFilterList.isEmpty()) {
                    userImageView.gpuImage.setImage(bitmap)
                } else {
                    // Off-screen GPUImage that renders all earlier filters in list order into a
                    // new bitmap. With two stored filters, the group applies the first and then
                    // the second, and the preview filter is drawn on top at render time.
                    val groupFilter = GPUImage(this@ImageFilterAct)
                    groupFilter.setFilter(GPUImageFilterGroup(MyApp.imageFilterList))
                    userImageView.gpuImage.setImage(groupFilter.getBitmapWithFilterApplied(bitmap))
                }
                userImageView.requestRender()

            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                Log.e("Test", "Failed")
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        }

        // Skipping the memory cache and adding a signature from the current time makes each call's
        // cache key unique, so the same path is decoded again rather than served from memory.
        val options = RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .signature(ObjectKey(System.currentTimeMillis().toString()))
            .centerCrop()

        val builder =
            Glide.with(applicationContext).asBitmap().apply(options)
        // Binding to applicationContext means the request is not tied to this activity's
        // lifecycle.
        builder.load(model).into(target)
    }

    private fun readIntentExtras(intent: Intent?) {

        // Check for _photo_path key
        if (intent != null && intent.extras != null) {
            // Runs only when extras exist. Without extras or without the key photoPath stays null and
            // the placeholder view is shown.
            photoPath = intent.extras!!["_photo_path"] as String?
        }

    }

    /**
     * Builds the preview, thumbnail strip and sliders. It must finish before updateImageView,
     * because it sets currentFilter and userImageView.
     */
    private fun initViews() {

        // Set "Contrast" filter on launch
        currentFilter =
            FilterCatalog.FilterItem(
                "Contrast",
                FilterCatalog.FilterType.CONTRAST
            )

        // Retrieve view components
        userImageView = findViewById(R.id.gpuImageView)
        noImageView = findViewById(R.id.noImageView)
        filterContainer = findViewById(R.id.layout123)

        // Set image scale type
        userImageView.gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        // Each channel is 48 of 255, about 0.188 on the 0 to 1 scale, so the area around the image
        // is an even dark grey.
        userImageView.gpuImage.setBackgroundColor(48.0f / 255.0f, 48.0f / 255.0f, 48.0f / 255.0f)

        // Connect adapter to thumbnail RecyclerView
        val thumbnailRecyclerView = findViewById<RecyclerView>(R.id.filterRecyclerView)
        // The click listener updates the highlighted thumbnail, stores the chosen filter and
        // redraws the preview.
        thumbnailAdapter = FilterAdapter(FilterCatalog.getFilterList(), photoPath, 0, object : FilterClickListener {
                override fun onFilterSelected(filterObject: FilterCatalog.FilterItem, position: Int) {
                    thumbnailAdapter.setSelectedPosition(position)
                    currentFilter = filterObject
                    updateImageView()
                }
            })
        val llm = LinearLayoutManager(applicationContext)
        // Horizontal strip of filter thumbnails.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL)
        thumbnailRecyclerView.layoutManager = llm
        thumbnailRecyclerView.adapter = thumbnailAdapter

        // Set up SeekBar
        primarySeekBar.setSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Ignores progress set by code, so only user drags change filterIntensity and
                    // trigger a rebuild.
                    if (fromUser) {
                        primarySeekBar.setInfoText("Value: $progress", progress)
                        filterIntensity = progress
                        updateImageView()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })
        // Moves of the secondary bar have no effect on the image.
        secondarySeekBar.setSeekBarChangeListener(
                NoOpSeekBarListener()
            )

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_filter_home)

        // Read extras
        readIntentExtras(intent)

        // Set up action bar
        setupActionBar()

        // Set up ads
        setupAds()

        // Initialize views
        initViews()

        // Load image from path provided in intent, if any
        if (photoPath != null) {
            // The load is asynchronous. The updateImageView call below sets the filter right away,
            // and the bitmap appears once Glide delivers it.
            loadImage(photoPath!!)
        }
        updateImageView()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Load the picked image on OK result
        super.onActivityResult(requestCode, resultCode, data)
        // A picked image is loaded into the preview, but photoPath is not changed, so apply and
        // updateImageView still depend on the intent path.
        if (requestCode == OPEN_GALLERY_CODE && resultCode == Activity.RESULT_OK) {
            val uri = data!!.data
            if (uri != null) {
                loadImage(uri)
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.pica_filter_menu, menu)
        return true

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Returns RESULT_OK with the "FILTER" extra only when a photo path exists. Otherwise
            // the tap is consumed and nothing happens.
            R.id.action_apply -> {
                if (photoPath != null) {
                    val intent = Intent();
                    intent.putExtra("FILTER", "content")
                    if (filterProcessor != null && currentFilter != null) {
                        // Builds a new filter instance instead of reusing the preview's, and gives
                        // it the same intensity, so the stored filter matches what was shown.
                        val filter = FilterCatalog.createFilter(
                            applicationContext,
                            currentFilter!!.getFilterType()
                        )
                        val filterProcessor = FilterCatalog.FilterProcessor(filter)
                        if (filterProcessor.canAdjust()) {
                            when (currentFilter!!.getFilterType()) {
                                // RGB filters are stored without adjust being called, matching the
                                // preview, where their slider is hidden.
                                FilterCatalog.FilterType.RGB -> {

                                }
                                else -> {
                                    filterProcessor.adjust(filterIntensity, "TAG")
                                }
                            }
                        }
                        // Append order is application order: the next loadImage applies this
                        // filter after all earlier ones.
                        MyApp.imageFilterList.add(filter)
                    }
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
                return true
            }

            R.id.action_save -> {
                return true
            }

            R.id.action_share -> return true
            // After the user confirms, this empties the shared filter list and returns RESULT_OK,
            // so no earlier filters are applied on the next load. CANCEL only closes the dialog.
            R.id.action_clear_all -> {
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle("Clear All Filter")
                dialog.setMessage("Are you sure you want to clear all filters?")
                dialog.setNeutralButton("CANCEL", NoOpDialogClickListener)
                dialog.setPositiveButton("CLEAR ALL",
                    DialogInterface.OnClickListener { di, i ->
                        MyApp.imageFilterList.clear()
                        setResult(RESULT_OK)
                        finish()
                    })
                dialog.show()
                return true;
            }
            // Returns RESULT_OK or RESULT_CANCELED depending on imageModified, without adding to
            // the filter list.
            android.R.id.home ->                 // Navigate back to home
            {

                if (imageModified) {
                    setResult(Activity.RESULT_OK)
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onClick(v: View?) {

    }

    /**
     * Listener that ignores all seek bar events. It is given to the secondary bar.
     */
    internal class NoOpSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {}
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * A single stateless instance, shared by every clear-all dialog's CANCEL button.
     */
    internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }

}
