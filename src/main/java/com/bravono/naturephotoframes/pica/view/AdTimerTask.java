/*
 * Runs once, from the Timer that PicaActivity schedules one second into onCreate. It starts both
 * the banner load and the interstitial load, and AdLoadCallback stores the interstitial result
 * back on the activity.
 */
package com.bravono.naturephotoframes.pica.view;

import com.bravono.naturephotoframes.R;
import com.bravono.naturephotoframes.helper.ImageHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.TimerTask;

class AdTimerTask extends TimerTask {
    final PicaActivity activity;

    AdTimerTask(PicaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Timer calls run on its own thread, so the view lookup and the ad calls are moved onto
        // the UI thread.
        activity.runOnUiThread(() -> {
            ImageHelper.initAds(activity);
            AdView adMobAdView = activity.findViewById(R.id.adMobAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobAdView.loadAd(adRequest);

            InterstitialAd.load(activity, activity.getResources().getString(R.string.adm_interst), new AdRequest.Builder().build(), new AdLoadCallback(this));
        });
    }
}
