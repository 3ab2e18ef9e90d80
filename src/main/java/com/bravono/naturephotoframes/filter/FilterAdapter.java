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

import com.bumptech.glide.q.f_2;
import com.bravono.naturephotoframes.R;

import e.v.d.i;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.f.c0;

/**
 * Shows one thumbnail per filter. Each thumbnail is the same source image run through that item's
 * filter, and the row at selectedPosition shows its selection layout.
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ThumbnailViewHolder> {

    /**
     * One GPU image instance shared by every row. It is created lazily, using the context of the
     * first row that gets filtered.
     */
    private jp.co.cyberagent.android.gpuimage.b_2 GPUImage;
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
            i.c(view, "view");
            View textViewFind = view.findViewById(R.id.filter_name);
            i.b(textViewFind, "view.findViewById(R.id.filter_name)");
            this.filterNameView = (TextView) textViewFind;

            View imageViewFind = view.findViewById(R.id.thumbnail);
            i.b(imageViewFind, "view.findViewById(R.id.thumbnail)");
            this.thumbnailView = (ImageView) imageViewFind;

            View layoutFind = view.findViewById(R.id.selectedThumbLayout);
            i.b(layoutFind, "view.findViewById(R.id.selectedThumbLayout)");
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
        i.c(items, "data");
        i.c(listener, "listener");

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
        i.c(holder, "holder");
        super.onViewRecycled(holder);
    }

    /**
     * Every bind starts a fresh image load. The filter is applied only when the bitmap arrives,
     * not during the bind itself.
     */
    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        i.c(holder, "holder");
        final Object itemObject = items.get(position);
        i.b(itemObject, "data[position]");
        FilterCatalog.FilterItem item = (FilterCatalog.FilterItem) itemObject;

        // Both branches are needed: without GONE, a rebound holder would keep showing an earlier
        // selection marker.
        if (position == selectedPosition) {
            holder.getSelectedLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectedLayout().setVisibility(View.GONE);
        }

        holder.getFilterNameView().setText(item.getName());
        com.bumptech.glide.i thumbRequest;
        com.bumptech.glide.i thumbRequest3;
        com.bumptech.glide.i thumbRequest4;
        View itemView = holder.itemView;
        i.b(itemView, "holder.itemView");

        Context context = itemView.getContext();
        f_2 requestOptions = (f_2) ((f_2) new f_2().a(true)).a(com.bumptech.glide.load.o.j.a_4);
        thumbRequest = com.bumptech.glide.b_2.d(context).c();
        thumbRequest.a(this.imageUrl);
        thumbRequest3 = (com.bumptech.glide.i) (thumbRequest.b(80));
        thumbRequest4 = thumbRequest3.a(requestOptions);

        ((com.bumptech.glide.i) ((com.bumptech.glide.i) thumbRequest4.c(R.mipmap.ic_launcher)).c()).a(new com.bumptech.glide.q.j.c_2<Bitmap>() {
            @Override
            public void a(Bitmap resource, com.bumptech.glide.q.k.d_2<? super Bitmap> transition) {
                i.c(resource, "resource");
                holder.getThumbnailView().setImageBitmap(applyFilter(holder, FilterCatalog.factory.createFilter(holder.itemView.getContext(), item.getFilterType()), resource));  /* BmpResource Filter Set to ImageView "thumbnail" */
            }

            // Left empty, so a cleared load keeps whatever bitmap the thumbnail already shows.
            @Override
            public void d(Drawable placeholder) {
            }

            @Override
            public void b(Drawable errorDrawable) {
                super.b(errorDrawable);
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
        i.c(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail_list_item, parent, false);
        i.b(view, "itemView");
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
    private final Bitmap applyFilter(ThumbnailViewHolder holder, c0 filter, Bitmap bmp) {
        if (GPUImage == null) {
            View itemView = holder.itemView;
            i.b(itemView, "holder.itemView");

            Context context = itemView.getContext();
            GPUImage = new jp.co.cyberagent.android.gpuimage.b_2(context);  /* Initializing GPUImage if it is not initialized */
        }

        jp.co.cyberagent.android.gpuimage.b_2 gpuImage = GPUImage;
        if (gpuImage != null) {
            gpuImage.a(filter);  /* Setting filter to GPUImage filter */
        }

        gpuImage = GPUImage;
        return gpuImage != null ? gpuImage.a(bmp) : null;  /* Image filtering takes place here */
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
