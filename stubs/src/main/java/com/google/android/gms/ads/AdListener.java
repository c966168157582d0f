// Stand-in for the Google Mobile Ads SDK's AdListener (an ad service that can't be reached here):
// ad events with empty defaults. The stand-in ad views never call them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
