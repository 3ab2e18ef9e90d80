/*
 * Shows one thumbnail row per filter item, and each row shows the same image URL through that
 * row's own filter. onBindViewHolder asks Glide for a small bitmap of the URL. When the bitmap
 * arrives, it builds the row's filter from FilterCatalog.factory and runs it through applyFilter,
 * which uses one GPUImage shared by all rows. One position, selectedPosition, gets its selection
 * layout shown, and setSelectedPosition moves that mark. Taps are passed to the
 * FilterClickListener with the item and the row's current position.
 */
package com.bravono.naturephotoframes.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bravono.naturephotoframes.R;

import java.util.ArrayList;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ThumbnailViewHolder> {

    /**
     * Created on the first applyFilter call and reused by every row after that; it keeps whichever
     * filter was set on it last.
     */
    private GPUImage sharedGpuImage;
    private ArrayList<FilterCatalog.FilterItem> items;
    private String imageUrl;
    /**
     * The row whose selection layout is shown; a value that matches no position, such as -1,
     * leaves every row unmarked.
     */
    private int selectedPosition;
    private final FilterClickListener listener;

    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        private TextView filterNameView;
        private ImageView thumbnailView;
        private ViewGroup selectedLayout;

        public ThumbnailViewHolder(View view) {
            super(view);
            this.filterNameView = view.findViewById(R.id.filter_name);
            this.thumbnailView = view.findViewById(R.id.thumbnail);
            this.selectedLayout = view.findViewById(R.id.selectedThumbLayout);
        }

        public final ImageView getThumbnailView() {
            return this.thumbnailView;
        }

        public final TextView getFilterNameView() {
            return this.filterNameView;
        }

        public final ViewGroup getSelectedLayout() {
            return this.selectedLayout;
        }
    }


    /**
     * Only items and listener are checked: a null for either throws NullPointerException naming
     * that argument, while a null imageUrl is stored as is.
     */
    public FilterAdapter(ArrayList<FilterCatalog.FilterItem> items, String imageUrl, int selectedPosition, FilterClickListener listener) {
        Objects.requireNonNull(items, "items");
        Objects.requireNonNull(listener, "listener");

        this.items = items;
        this.imageUrl = imageUrl;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The id is the position itself, so ids follow where a row sits rather than which filter it
     * holds.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onViewRecycled(ThumbnailViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        FilterCatalog.FilterItem item = items.get(position);

        // Both branches are needed because a holder is rebound after setSelectedPosition, and it
        // must lose the mark as well as gain it.
        if (position == selectedPosition) {
            holder.getSelectedLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectedLayout().setVisibility(View.GONE);
        }

        holder.getFilterNameView().setText(item.getName());

        Context context = holder.itemView.getContext();
        // With the memory cache skipped, every bind goes back to Glide's disk cache or the source,
        // while DiskCacheStrategy.ALL keeps both the source data and the resized result on disk.
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);
        // override(80) asks for an 80 by 80 pixel bitmap, and centerCrop fills that square by
        // cropping the longer side.
        Glide.with(context).asBitmap().load(this.imageUrl).override(80).apply(requestOptions)
                .placeholder(R.mipmap.ic_launcher).centerCrop().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A new filter is created for each delivered bitmap and applied synchronously
                // before the result is set on the thumbnail.
                holder.getThumbnailView().setImageBitmap(applyFilter(holder, FilterCatalog.factory.createFilter(holder.itemView.getContext(), item.getFilterType()), resource));  /* BmpResource Filter Set to ImageView "thumbnail" */
            }

            // Left empty, so the thumbnail keeps its current bitmap when Glide clears this load.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Log.e("Test", "Failed");
            }
        });
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail_list_item, parent, false);
        ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
        // The listener is attached once per holder, and the position is read when the tap happens,
        // so it reflects where the holder is at that moment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                listener.onFilterSelected(items.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });

        return holder;
    }

    /**
     * Order matters because every row uses the same instance: the filter must be set before the
     * bitmap is processed.
     */
    private final Bitmap applyFilter(ThumbnailViewHolder holder, GPUImageFilter filter, Bitmap bmp) {
        // The first row to finish loading supplies the context; every later call reuses the same
        // instance.
        if (sharedGpuImage == null) {
            sharedGpuImage = new GPUImage(holder.itemView.getContext());  /* Initializing GPUImage if it is not initialized */
        }

        sharedGpuImage.setFilter(filter);  /* Setting filter to GPUImage filter */
        return sharedGpuImage.getBitmapWithFilterApplied(bmp);  /* Image filtering takes place here */
    }

    /**
     * notifyDataSetChanged rebinds every row, so each thumbnail is loaded and filtered again, not
     * only the old and new selected rows.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

}
