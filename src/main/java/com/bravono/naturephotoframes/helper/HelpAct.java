/*
 * Shows the help screen. It applies the saved font to the toolbar title, loads a banner ad, and
 * starts move and rotate demo animations. It then fills eight text views, each with a red tool
 * label followed by a dark grey description. The home (up) action closes the screen.
 */
package com.bravono.naturephotoframes.helper;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bravono.naturephotoframes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HelpAct extends AppCompatActivity {

    /**
     * Each part gets its colour span over its full length before it is appended, so the label
     * shows in red and the description in dark grey within one text.
     */
    private SpannableStringBuilder buildCSB(String label, String desc) {
        SpannableStringBuilder csb = new SpannableStringBuilder();

        SpannableString labelSS = new SpannableString(label);
        labelSS.setSpan(new ForegroundColorSpan(Color.RED), 0, label.length(), 0);
        csb.append(labelSS);

        SpannableString descSS = new SpannableString(desc);
        descSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.dark_grey2)), 0, desc.length(), 0);
        csb.append(descSS);

        return csb;
    }

    /**
     * Ads are set up through ImageHelper before the banner's request is built and loaded.
     */
    private void setupAds(){
        ImageHelper.initAds(this);

        AdView mAdView = findViewById(R.id.adMobAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Any exception from looking up or applying the saved font is swallowed, so the toolbar simply
     * keeps its default title typeface.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.my_actionbar);
        setSupportActionBar(toolbar);

        try {
            ToolbarTitle.setTypeface(toolbar, ResourcesCompat.getFont(this, PrefsHelper.getSavedFontTheme(this)));
        } catch (Exception ignored) {
        }
    }

    private void setupHelpTexts(){
        // The two demo icons animate to show the move and rotate gestures described below them.
        findViewById(R.id.imageViewMove).startAnimation(AnimationUtils.loadAnimation(this, R.anim.move_1));
        findViewById(R.id.imageViewRotate).startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_1));

        TextView change_my_photo = findViewById(R.id.change_my_photo_Text);
        // The label gets ": " appended so the description follows it directly, giving for example
        // "Photo: " and then the help text.
        change_my_photo.setText(buildCSB(getResources().getString(R.string.photo) + ": ", getResources().getString(R.string.help_tool_change_my_pic)));

        TextView share_txt = findViewById(R.id.share_Text);
        share_txt.setText(buildCSB(getResources().getString(R.string.share) + ": ", getResources().getString(R.string.help_tool_share)));

        TextView save_txt = findViewById(R.id.save_Text);
        save_txt.setText(buildCSB(getResources().getString(R.string.save) + ": ", getResources().getString(R.string.help_tool_save)));

        TextView replace_txt = findViewById(R.id.my_text_Text);
        replace_txt.setText(buildCSB(getResources().getString(R.string.add_text) + ": ", getResources().getString(R.string.help_tool_add_my_text)));

        TextView photo_filter_txt = findViewById(R.id.photo_filter_Text);
        photo_filter_txt.setText(buildCSB(getResources().getString(R.string.photo_filter) + ": ", getResources().getString(R.string.help_tool_photo_filter)));

        TextView sticker_txt = findViewById(R.id.sticker_Text);
        sticker_txt.setText(buildCSB(getResources().getString(R.string.stickers) + ": ", getResources().getString(R.string.help_tool_sticker)));

        TextView img_border_txt = findViewById(R.id.img_border_Text);
        img_border_txt.setText(buildCSB(getResources().getString(R.string.border) + ": ", getResources().getString(R.string.help_tool_img_border)));

        TextView frame_txt = findViewById(R.id.frame_Text);
        frame_txt.setText(buildCSB(getResources().getString(R.string.frames) + ": ", getResources().getString(R.string.help_tool_frame)));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the setup calls, because each of them looks up views in this
        // layout.
        setContentView(R.layout.act_hlp);

        setupToolbar();
        setupAds();
        setupHelpTexts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the toolbar's up arrow; finishing the activity returns to the
        // previous screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
