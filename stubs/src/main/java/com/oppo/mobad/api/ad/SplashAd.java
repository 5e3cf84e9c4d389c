// Stand-in for the ad SDK's splash ad (there is no ad network): on the main looper it shows the ad
// at once and dismisses it after the fetch timeout; it fails when the SDK was not initialised.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

public class SplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        if (TextUtils.isEmpty(posId)) {
            throw new IllegalArgumentException("empty position id");
        }
        Log.i("SplashAd", "fetch posId=" + posId + " title=" + params.title + " desc=" + params.desc
                + " timeout=" + params.fetchTimeout);
        if (!MobAdManager.getInstance().isInited()) {
            handler.post(() -> listener.onAdFailed("MobAdManager is not initialised"));
            return;
        }
        // Nothing is fetched here: the show fires at once and the dismissal after fetchTimeout,
        // whereas the real SDK loads an ad first.
        handler.post(listener::onAdShow);
        handler.postDelayed(listener::onAdDismissed, params.fetchTimeout);
    }

    public void destroyAd() {
        Log.i("SplashAd", "destroyAd");
        handler.removeCallbacksAndMessages(null);
    }
}
