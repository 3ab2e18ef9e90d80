/*
 * Checks that HelpAct builds each help line as a label, a colon and a space, then the description,
 * with only the label part coloured red.
 */
package com.bravono.naturephotoframes.helper;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bravono.naturephotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HelpActTest extends Host {

    @Test
    public void eachHelpLineIsRedLabelThenDescription() {
        HelpAct act = Robolectric.buildActivity(HelpAct.class).setup().get();
        // Each row holds the TextView, its label string and its description string.
        int[][] lines = {
                {R.id.change_my_photo_Text, R.string.photo, R.string.help_tool_change_my_pic},
                {R.id.share_Text, R.string.share, R.string.help_tool_share},
                {R.id.save_Text, R.string.save, R.string.help_tool_save},
                {R.id.my_text_Text, R.string.add_text, R.string.help_tool_add_my_text},
                {R.id.photo_filter_Text, R.string.photo_filter, R.string.help_tool_photo_filter},
                {R.id.sticker_Text, R.string.stickers, R.string.help_tool_sticker},
                {R.id.img_border_Text, R.string.border, R.string.help_tool_img_border},
                {R.id.frame_Text, R.string.frames, R.string.help_tool_frame}};
        for (int[] line : lines) {
            String label = act.getString(line[1]) + ": ";
            // The text must be a Spanned rather than a plain string, or the cast fails.
            Spanned text = (Spanned) ((TextView) act.findViewById(line[0])).getText();
            assertEquals(label + act.getString(line[2]), text.toString());
            // The first span covering the first character must be a red foreground span.
            ForegroundColorSpan red = text.getSpans(0, 1, ForegroundColorSpan.class)[0];
            assertEquals(Color.RED, red.getForegroundColor());
            // The span ends right after ": ", so the description stays uncoloured.
            assertEquals(label.length(), text.getSpanEnd(red));
        }
    }
}
