/*
 * Checks ItemDiffCallback on FrameItem and DrawableRef entries: identity follows the item id, a
 * rename alone counts as unchanged contents, and a change of download state yields a Bundle
 * payload describing the new state.
 */
package app.diff;

import android.os.Bundle;

import org.junit.Test;

import app.model.DrawableRef;
import app.model.FrameItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ItemDiffCallbackTest {

    @Test
    public void sameIdWithNewStateGivesStatePayload() {
        ItemDiffCallback diff = new ItemDiffCallback();
        FrameItem old = item("a"), renamed = item("a"), done = item("a");
        renamed.setName("other");
        done.setDownloaded(true);
        done.setLocalPath("/x/a.png");
        assertTrue(diff.areItemsTheSame(old, done));
        assertFalse(diff.areItemsTheSame(old, item("b")));
        assertTrue(diff.areContentsTheSame(old, renamed));
        assertFalse(diff.areContentsTheSame(old, done));
        Bundle payload = (Bundle) diff.getChangePayload(old, done);
        // There are four keys even though only the downloaded flag and the path differ, because
        // the payload also carries the new item's loading and new-label values.
        assertEquals(4, payload.size());
        assertTrue(payload.getBoolean("PAYLOAD_PICA_DOWNLOADED"));
        // The defaults of true make a missing key fail the check instead of reading as false.
        assertFalse(payload.getBoolean("PAYLOAD_PICA_LOADING", true) || payload.getBoolean("PAYLOAD_PICA_HAS_NEW_LABEL", true));
        assertEquals("/x/a.png", payload.getString("PAYLOAD_REMOTE_PICA_LOCAL_PATH"));
        // Two DrawableRef built from the same number count as the same item, and no payload is
        // produced for them.
        assertTrue(diff.areItemsTheSame(new DrawableRef(7), new DrawableRef(7)));
        assertNull(diff.getChangePayload(new DrawableRef(7), new DrawableRef(7)));
    }

    private static FrameItem item(String id) {
        FrameItem item = new FrameItem();
        item.setItemId(id);
        return item;
    }
}
