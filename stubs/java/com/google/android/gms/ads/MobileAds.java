// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: it answers "no ad".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Calls the listener at once, inside this call; the real initialize reports completion later.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /**
     * Nothing to configure: no ad is ever requested.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
