/*
 * Initialises the game center SDK and the ad manager in the application's onCreate, which runs
 * before any activity is created, so the splash screen can use them.
 */
package com.bridavex.onetfruit.nearme.gamecenter;

import android.app.Application;

import com.nearme.game.sdk.GameCenterSDK;
import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GameCenterSDK.init("YOUR_GAME_KEY", this);
        InitParams params = new InitParams.Builder().setDebug(false).build();
        MobAdManager.getInstance().init(this, "YOUR_APP_ID", params);
    }
}
