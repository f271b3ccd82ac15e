/*
 * Small shared helpers: integers kept in the app's default shared preferences, which read as 0
 * when unset, and an interstitial ad that is shown once its load completes.
 */
package com.gd.sweetrecipes.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Utils {

    public static int loadPreferences(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void savePreferences(String key, int value, Context context) {
        // apply writes to disk in the background, but loadPreferences sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    // Loads the interstitial ad and shows it once it has loaded
    public static void loadAdmobInterstitial(final InterstitialAd interstitialAd, Context context) {
        // The listener is set before loadAd so that the loaded event reaches it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
