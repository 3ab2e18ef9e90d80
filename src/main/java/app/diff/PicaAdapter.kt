/*
 * Shows a mixed list of frame thumbnails in a RecyclerView, choosing one of three row layouts by
 * the runtime class of each item: bundled drawables, remote frame items and info text. Items are
 * diffed by ItemDiffCallback. Full binds load images with Glide through one shared set of
 * rounded-corner options, while payload binds only refresh the loading, new-label and downloaded
 * flags of remote rows. A downloaded remote row keeps its own Glide target in the holder, so bind
 * and recycle clear that target before the row is reused. Row clicks go to the supplied listener
 * with the item and its current adapter position, then play the optional shared animation.
 */
package app.diff

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.DrawableRef
import app.model.FrameItem
import app.model.PicaInfo
import app.pica.util.FrameUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bravono.naturephotoframes.R
import java.io.File

class PicaAdapter(private val picaClickListener: OnPicaClickListener) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * Built once in init and shared by every Glide request here: resource disk cache, the same
     * drawable as placeholder and error image, and rounded corners.
     */
    private val requestOptions: RequestOptions
    /**
     * Optional animation started on a local or remote row after its click is reported; info rows
     * never animate, and null means no animation.
     */
    var animation: Animation? = null

    init {
        requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.loading_1)
            .error(R.drawable.loading_1)

        // Merges a RoundedCorners transform of radius 15 into the same options object, so every
        // image bound by this adapter is drawn with rounded corners.
        requestOptions.apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
    }

    /**
     * Uses the position as the id, so an id follows the slot rather than the item: after a move or
     * insert, the same item reports a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Payload path: only the first payload is read and only remote rows react, so a payload for
     * any other row leaves it untouched and skips the full bind. With no payloads, the call goes
     * to super, which ends in the two-argument bind below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Partial update: take the row state from the payload bundle
            if (holder is RemoteViewHolder && getItem(position) is FrameItem) {
                // A missing key reads as false, so a bundle without a flag clears it. The values
                // are written back into the FrameItem so that a later full bind shows the same
                // state.
                val payloadBundle = payloads[0] as Bundle
                val pica = getItem(position) as FrameItem
                pica.isLoading = payloadBundle.getBoolean("PAYLOAD_PICA_LOADING")
                pica.isNewLabel = payloadBundle.getBoolean("PAYLOAD_PICA_HAS_NEW_LABEL")
                pica.isDownloaded = payloadBundle.getBoolean("PAYLOAD_PICA_DOWNLOADED")

                if (pica.isLoading) holder.progressBar.visibility = View.VISIBLE
                else holder.progressBar.visibility = View.INVISIBLE

                if (pica.isNewLabel) holder.freshPicText.visibility = View.VISIBLE
                else holder.freshPicText.visibility = View.INVISIBLE

                // localPath is taken from the bundle only when the item is downloaded; otherwise
                // the stored path stays as it was.
                if (pica.isDownloaded) {
                    holder.downloadImage.visibility = View.INVISIBLE
                    pica.localPath = payloadBundle.getString("PAYLOAD_REMOTE_PICA_LOCAL_PATH")
                } else holder.downloadImage.visibility = View.VISIBLE

            }
        } else super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * The item's class picks the layout. An item of any other class falls to super, which returns
     * 0, so it gets the blank view holder and is never bound.
     */
    override fun getItemViewType(position: Int): Int {
        if (getItem(position) is DrawableRef)
            return VIEW_TYPE_LOCAL_PICA
        if (getItem(position) is FrameItem)
            return VIEW_TYPE_REMOTE_PICA
        if (getItem(position) is PicaInfo)
            return VIEW_TYPE_REMOTE_INFO
        return super.getItemViewType(position)
    }

    /**
     * Loads the bundled drawable resource into the row; Glide ties the request to the image view,
     * so a new load replaces the old one.
     */
    private fun bindLocal(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LocalViewHolder && getItem(position) is DrawableRef) {
            Glide.with(holder.itemView.context)
                    .load((getItem(position) as DrawableRef).resId)
                    .apply(requestOptions)
                    .into(holder.imageView)
        }
    }

    private fun bindInfo(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InfoViewHolder && getItem(position) is PicaInfo) {
            holder.textView.text = (getItem(position) as PicaInfo).text
        }
    }

    /**
     * Full bind of a remote row. Its image source is the preview name from FrameUtils when
     * previewFileType is set, otherwise the item's url itself.
     */
    private fun bindRemote(holder: RecyclerView.ViewHolder, position: Int) {
        var url: String?
        var picPreviewFileName: String?
        if (holder is RemoteViewHolder && getItem(position) is FrameItem) {
            val pica = getItem(position) as FrameItem
            // Cancels the custom-target request left from this holder's earlier item, so its late
            // callback cannot paint the old bitmap over the new row.
            Glide.with(holder.itemView.context).clear(holder.previewTarget)
            if (pica.isNewLabel) holder.freshPicText.visibility = View.VISIBLE
            else holder.freshPicText.visibility = View.INVISIBLE


            if (pica.isLoading) holder.progressBar.visibility = View.VISIBLE
            else holder.progressBar.visibility = View.INVISIBLE


            // Downloaded rows load through a custom target kept in the holder, which lets a failed
            // preview fall back to the local file. Other rows load straight into the view and show
            // the download icon.
            if (pica.isDownloaded) {
                holder.downloadImage.visibility = View.INVISIBLE
                url = pica.url
                picPreviewFileName = if (pica.previewFileType != null)
                    FrameUtils.getPreviewFileName(pica)
                else url

                holder.previewTarget = Glide.with(holder.itemView.context)
                    .asBitmap()
                    .load(picPreviewFileName)
                    .apply(requestOptions)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            holder.imageView.setImageBitmap(resource)
                        }

                        // When the preview cannot be loaded, the item's downloaded file at
                        // localPath is loaded into the same view instead, with the shared options.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)

                            // Preview failed: fall back to the downloaded local file
                            Glide.with(holder.itemView.context)
                                    .load(File(pica.localPath))
                                    .apply(requestOptions)
                                    .into(holder.imageView)
                        }

                        // Runs when the request is cleared on rebind or recycle; showing the
                        // placeholder stops the view from keeping a bitmap that Glide may reuse.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            holder.imageView.setImageDrawable(placeholder)
                        }
                    })
            } else {
                holder.downloadImage.visibility = View.VISIBLE
                url = pica.url
                picPreviewFileName = if (pica.previewFileType != null)
                    FrameUtils.getPreviewFileName(pica)
                else url

                Glide.with(holder.itemView.context)
                    .asBitmap()
                    .load(picPreviewFileName)
                    .apply(requestOptions)
                    .into(holder.imageView)
            }
        }
    }

    /**
     * Inflates the row for the view type and wires its click listener once per holder; an unknown
     * type gets an empty plain View. Each click reads bindingAdapterPosition at click time, so the
     * reported item and index match the list after inserts or removals.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            VIEW_TYPE_LOCAL_PICA -> {
                val localPicaRow = LayoutInflater.from(parent.context).inflate(R.layout.local_pica_single_row, parent, false)
                val localPicaHolder = LocalViewHolder(localPicaRow)
                localPicaRow.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        picaClickListener.onItemClick(getItem(localPicaHolder.bindingAdapterPosition), localPicaHolder.bindingAdapterPosition)
                        if (animation != null) localPicaRow.startAnimation(animation)
                    }
                })
                return localPicaHolder
            }
            VIEW_TYPE_REMOTE_INFO -> {
                val remoteInfoView = LayoutInflater.from(parent.context).inflate(R.layout.info_pica_single_row, parent, false)
                val remoteInfoHolder = InfoViewHolder(remoteInfoView)
                remoteInfoView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        picaClickListener.onItemClick(getItem(remoteInfoHolder.bindingAdapterPosition), remoteInfoHolder.bindingAdapterPosition)
                    }
                })
                return remoteInfoHolder
            }
            VIEW_TYPE_REMOTE_PICA -> {
                val remotePicaRow = LayoutInflater.from(parent.context).inflate(R.layout.remote_pica_single_row, parent, false)
                val remotePicaHolder = RemoteViewHolder(remotePicaRow)
                remotePicaRow.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        picaClickListener.onItemClick(getItem(remotePicaHolder.bindingAdapterPosition), remotePicaHolder.bindingAdapterPosition)
                        if (animation != null) remotePicaRow.startAnimation(animation)
                    }
                })
                return remotePicaHolder
            }
            else -> return object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    /**
     * Dispatches on the same view type as onCreateViewHolder. Each bind helper also checks the
     * holder and item classes and does nothing on a mismatch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            VIEW_TYPE_LOCAL_PICA -> bindLocal(holder, position)
            VIEW_TYPE_REMOTE_PICA -> bindRemote(holder, position)
            VIEW_TYPE_REMOTE_INFO -> bindInfo(holder, position)
        }
    }

    /**
     * Clears both the stored preview target and the view's own request of a remote row, and the
     * view request of a local row; info rows hold no image request. Any exception from Glide is
     * swallowed so that recycling goes on.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Release the image request bound to this row
        try {
            if (holder is RemoteViewHolder) {
                Glide.with(holder.itemView.context).clear(holder.previewTarget)
                Glide.with(holder.itemView.context).clear(holder.imageView)
            } else if (holder is LocalViewHolder) {
                Glide.with(holder.itemView.context).clear(holder.imageView)
            }
        } catch (ignore: Exception) {
        }

    }

    /**
     * Row for a FrameItem: preview image, download icon, progress bar and new-label text, whose
     * visibilities follow the item's flags.
     */
    class RemoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val freshPicText: TextView
        val progressBar: ProgressBar
        val downloadImage: ImageView
        val imageView: ImageView
        // The downloaded row's preview target, which the image view does not track.
        var previewTarget: CustomTarget<Bitmap>? = null

        init {

            freshPicText = itemView.findViewById(R.id.freshPicTv)
            progressBar = itemView.findViewById(R.id.progressBar4)
            downloadImage = itemView.findViewById(R.id.download_img)
            imageView = itemView.findViewById(R.id.imageView6)

        }
    }

    /**
     * Row for a bundled drawable; it holds only the image view.
     */
    class LocalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView

        init {

            imageView = itemView.findViewById(R.id.imageView6)


        }
    }

    /**
     * Row for a PicaInfo item; it shows the item's text.
     */
    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textView: TextView

        init {

            textView = itemView.findViewById(R.id.textView5)
        }
    }

    /**
     * Receives the clicked item, which may be of any of the row classes, together with its adapter
     * position.
     */
    interface OnPicaClickListener {
        fun onItemClick(item: Any, index: Int)
    }

    companion object {
        /**
         * Distinct from the default type 0 that getItemViewType returns for unrecognised items.
         */
        private const val VIEW_TYPE_LOCAL_PICA = 124
        private const val VIEW_TYPE_REMOTE_PICA = 125
        private const val VIEW_TYPE_REMOTE_INFO = 126
    }
}
