/*
 * Receives the outcome of the interstitial load started by AdTimerTask and keeps
 * PicaActivity.interstitialAd in step with it. The field is null after a failed load or once the
 * ad is on screen, and holds the loaded ad otherwise. For a loaded ad it attaches a full-screen
 * callback, so closing the ad or failing to show it completes the pending selection through
 * returnToCaller.
 */
package com.bravono.naturephotoframes.pica.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AdLoadCallback extends InterstitialAdLoadCallback {
    final AdTimerTask task;

    AdLoadCallback(AdTimerTask task) {
        this.task = task;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.i("AD-TAG", loadAdError.getMessage());
        // A null ad makes showAdOrFinish go straight to returnToCaller on the next selection.
        task.activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        task.activity.interstitialAd = interstitialAd;
        Log.i("AD-TAG", "onAdLoaded");
        task.activity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("AD-TAG", "The ad was dismissed.");
                task.activity.returnToCaller();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("AD-TAG", "The ad failed to show.");
                // No dismiss follows, so the selection goes on here, and later ones skip this ad.
                task.activity.interstitialAd = null;
                task.activity.returnToCaller();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Cleared as soon as it shows, so each loaded ad is shown at most once;
                // returnToCaller then waits for the dismiss callback.
                task.activity.interstitialAd = null;
                Log.d("AD-TAG", "The ad was shown.");
            }
        });
    }
}
