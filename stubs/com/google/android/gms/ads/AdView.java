// Stand-in for the Google Mobile Ads SDK (not rebuilt here): a banner view that shows a blank ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final AdListener[] adListener = new AdListener[1];

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener[0] = listener;
    }

    public void loadAd(AdRequest request) {
        request.serve(adListener);
    }

    /**
     * Empty here; the SDK's banner pauses, resumes and frees its ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
