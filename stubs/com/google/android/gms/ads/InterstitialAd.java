// Stand-in for the Google Mobile Ads SDK (not rebuilt here): a full-screen ad, shown as a blank full-screen dialog.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public final class InterstitialAd {

    private final Context context;
    private final AdListener[] adListener = new AdListener[1];

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        adListener[0] = listener;
    }

    public void loadAd(AdRequest request) {
        request.serve(adListener);
    }

    /**
     * Shows even with no ad loaded; the SDK shows nothing then.
     */
    public void show() {
        new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }
}
