package com.apps.Wallpapers_3D.utilities;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.realm.Realm;

public class MainApplication extends Application {
    /**
     * User actions between two interstitial ads.
     */
    static final int CLICKS_PER_INTERSTITIAL = 5;
    static int clicks = 0;
    static InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }

    /**
     * Counts a user action; once enough have been counted, a loaded interstitial is shown and the
     * count starts again. The first call asks for the interstitial.
     */
    public static void checkAddClick(Activity activity) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        clicks++;
        if (clicks >= CLICKS_PER_INTERSTITIAL && interstitialAd.isLoaded()) {
            clicks = 0;
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
