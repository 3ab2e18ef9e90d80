// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: it answers "no ad".
package com.google.android.gms.ads;

/**
 * Holds only a message, unlike the real AdError, whose constructor also takes a code and a domain.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
