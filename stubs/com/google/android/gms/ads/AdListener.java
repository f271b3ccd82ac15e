// Stand-in for the Google Mobile Ads SDK (not rebuilt here): the listener that hears an ad has loaded.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the SDK's listener also hears failures and closing.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
