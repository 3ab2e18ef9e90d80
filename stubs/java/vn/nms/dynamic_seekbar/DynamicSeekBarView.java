/* Stand-in for DynamicSeekBar 1.0's DynamicSeekBarView (not served by any registry here). */
package vn.nms.dynamic_seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class DynamicSeekBarView extends LinearLayout {

    private final TextView infoText;
    private final SeekBar seekBar;

    public DynamicSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        infoText = new TextView(context);
        seekBar = new SeekBar(context);
        seekBar.setProgress(50);
        addView(infoText);
        addView(seekBar);
    }

    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /** Shows the text; the progress is the value it describes. */
    public void setInfoText(String text, int progress) {
        infoText.setText(text);
    }
}
