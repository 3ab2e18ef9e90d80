/*
 * Drives DiffUtil for a list that mixes FrameItem and DrawableRef entries. Items match by item id
 * or by resource id. Content is compared on the four FrameItem local-state fields. The change
 * payload is a Bundle holding the new values of those four fields, for use in a partial rebind.
 */
package app.diff;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import app.model.DrawableRef;
import app.model.FrameItem;

import java.util.Objects;

/**
 * Compares FrameItem and DrawableRef entries; a pair of different types falls through to Objects.equals on
 * the items themselves.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (oldItem instanceof FrameItem && newItem instanceof FrameItem) {
            // Two null ids count as equal through Objects.equals.
            return Objects.equals(((FrameItem) oldItem).getItemId(), ((FrameItem) newItem).getItemId());
        } else if (oldItem instanceof DrawableRef && newItem instanceof DrawableRef) {
            return ((DrawableRef) oldItem).getResId() == ((DrawableRef) newItem).getResId();
        }
        // Neither shown class overrides equals, so this compares references. A mixed
        // FrameItem/DrawableRef pair is therefore never the same item.
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        if (oldItem instanceof FrameItem && newItem instanceof FrameItem) {
            return ((FrameItem) oldItem).isLoading() == ((FrameItem) newItem).isLoading()
                    && ((FrameItem) oldItem).isNewLabel() == ((FrameItem) newItem).isNewLabel()
                    && ((FrameItem) oldItem).isDownloaded() == ((FrameItem) newItem).isDownloaded()
                    && Objects.equals(((FrameItem) oldItem).getLocalPath(), ((FrameItem) newItem).getLocalPath());
        }
        // Every pair that is not two FrameItems counts as unchanged, so a DrawableRef whose id
        // matched is never rebound.
        return true;
    }

    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
        Bundle diffBundle = new Bundle();

        if (oldItem instanceof FrameItem && newItem instanceof FrameItem) {
            diffBundle.putBoolean("PAYLOAD_PICA_LOADING", ((FrameItem) newItem).isLoading());
            diffBundle.putBoolean("PAYLOAD_PICA_HAS_NEW_LABEL", ((FrameItem) newItem).isNewLabel());
            diffBundle.putBoolean("PAYLOAD_PICA_DOWNLOADED", ((FrameItem) newItem).isDownloaded());

            diffBundle.putString("PAYLOAD_REMOTE_PICA_LOCAL_PATH", ((FrameItem) newItem).getLocalPath());

        }


        // A FrameItem pair always fills all four keys, so only other pairs reach the default
        // payload here.
        if (diffBundle.size() == 0) {
            return super.getChangePayload(oldItem, newItem);
        }

        return diffBundle;
    }

}
