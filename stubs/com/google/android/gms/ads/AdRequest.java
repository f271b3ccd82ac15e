// Stand-in for the Google Mobile Ads SDK (not rebuilt here): a request for an ad, with nothing to set.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {

    // No ad server: a blank ad is served at once, and the listener hears it on the main thread
    void serve(final AdListener[] listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener[0] != null) {
                    listener[0].onAdLoaded();
                }
            }
        });
    }

    public static final class Builder {

        /**
         * The SDK's Builder also takes keywords and test devices; this one only builds.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
