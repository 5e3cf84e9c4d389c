// Stand-in for the ad SDK's splash ad callbacks.
package com.oppo.mobad.api.listener;

public interface ISplashAdListener {
    void onAdDismissed();

    void onAdShow();

    void onAdFailed(String msg);

    void onAdClick();
}
