// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: it answers "no ad".
package com.google.android.gms.ads;

public class InitializationStatus {
}
