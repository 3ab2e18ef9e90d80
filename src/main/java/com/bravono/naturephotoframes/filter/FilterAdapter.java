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

import com.bumptech.glide.request.RequestOptions;
import com.bravono.naturephotoframes.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Shows one thumbnail per filter. Each thumbnail is the same source image run through that item's
 * filter, and the row at selectedPosition shows its selection layout.
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ThumbnailViewHolder> {

    /**
     * One GPU image instance shared by every row. It is created lazily, using the context of the
     * first row that gets filtered.
     */
    private jp.co.cyberagent.android.gpuimage.GPUImage sharedGpuImage;
    private ArrayList<FilterCatalog.FilterItem> items;
    private String imageUrl;
    private int selectedPosition;
    private final FilterClickListener listener;

    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        private TextView filterNameView;
        private ImageView thumbnailView;
        private ViewGroup selectedLayout;

        public ThumbnailViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View textViewFind = view.findViewById(R.id.filter_name);
            Intrinsics.checkNotNullExpressionValue(textViewFind, "view.findViewById(R.id.filter_name)");
            this.filterNameView = (TextView) textViewFind;

            View imageViewFind = view.findViewById(R.id.thumbnail);
            Intrinsics.checkNotNullExpressionValue(imageViewFind, "view.findViewById(R.id.thumbnail)");
            this.thumbnailView = (ImageView) imageViewFind;

            View layoutFind = view.findViewById(R.id.selectedThumbLayout);
            Intrinsics.checkNotNullExpressionValue(layoutFind, "view.findViewById(R.id.selectedThumbLayout)");
            this.selectedLayout = (ViewGroup) layoutFind;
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
     * selectedPosition is not range-checked. A value outside the list leaves every row unselected.
     */
    public FilterAdapter(ArrayList<FilterCatalog.FilterItem> items, String imageUrl, int selectedPosition, FilterClickListener listener) {
        Intrinsics.checkNotNullParameter(items, "data");
        Intrinsics.checkNotNullParameter(listener, "listener");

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
     * Ids equal positions, so an id does not follow its item if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public void onViewRecycled( ThumbnailViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
    }

    /**
     * Every bind starts a fresh image load. The filter is applied only when the bitmap arrives,
     * not during the bind itself.
     */
    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final Object itemObject = items.get(position);
        Intrinsics.checkNotNullExpressionValue(itemObject, "data[position]");
        FilterCatalog.FilterItem item = (FilterCatalog.FilterItem) itemObject;

        // Both branches are needed: without GONE, a rebound holder would keep showing an earlier
        // selection marker.
        if (position == selectedPosition) {
            holder.getSelectedLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectedLayout().setVisibility(View.GONE);
        }

        holder.getFilterNameView().setText(item.getName());
        com.bumptech.glide.RequestBuilder thumbRequest;
        com.bumptech.glide.RequestBuilder thumbRequest3;
        com.bumptech.glide.RequestBuilder thumbRequest4;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");

        Context context = itemView.getContext();
        RequestOptions requestOptions = (RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        thumbRequest = com.bumptech.glide.Glide.with(context).asBitmap();
        thumbRequest.load(this.imageUrl);
        thumbRequest3 = (com.bumptech.glide.RequestBuilder) (thumbRequest.override(80));
        thumbRequest4 = thumbRequest3.apply(requestOptions);

        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) thumbRequest4.placeholder(R.mipmap.ic_launcher)).centerCrop()).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                holder.getThumbnailView().setImageBitmap(applyFilter(holder, FilterCatalog.factory.createFilter(holder.itemView.getContext(), item.getFilterType()), resource));  /* BmpResource Filter Set to ImageView "thumbnail" */
            }

            // Left empty, so a cleared load keeps whatever bitmap the thumbnail already shows.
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
     * Each position is its own view type, so a holder is only ever reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
        // The position is read at click time, so the callback gets the row's current layout
        // position rather than the one the row had when it was created.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                listener.onFilterSelected((FilterCatalog.FilterItem) items.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });

        return holder;
    }

    /**
     * Order matters because every row uses the same instance: the filter must be set before the
     * bitmap is processed. Returns null only if the instance is null.
     */
    private final Bitmap applyFilter(ThumbnailViewHolder holder, GPUImageFilter filter, Bitmap bmp) {
        if (sharedGpuImage == null) {
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");

            Context context = itemView.getContext();
            sharedGpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(context);  /* Initializing GPUImage if it is not initialized */
        }

        jp.co.cyberagent.android.gpuimage.GPUImage gpuImage = sharedGpuImage;
        if (gpuImage != null) {
            gpuImage.setFilter(filter);  /* Setting filter to GPUImage filter */
        }

        gpuImage = sharedGpuImage;
        return gpuImage != null ? gpuImage.getBitmapWithFilterApplied(bmp) : null;  /* Image filtering takes place here */
    }

    /**
     * Rebinds every row so the old marker hides and the new one shows. Each rebind also reloads
     * and refilters its thumbnail.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

}
