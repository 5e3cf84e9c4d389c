// Stand-in for the ad SDK's manager: remembers that init was called, as ads need it first.
package com.oppo.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private boolean inited;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        Log.i("MobAdManager", "init appId=" + appId + " debug=" + params.debug);
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }
}
