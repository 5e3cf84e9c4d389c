// Stand-in for the game-centre SDK (a game-centre and sign-in service that is not rebuilt here):
// it only logs the init that the app makes.
package com.nearme.game.sdk;

import android.content.Context;
import android.util.Log;

public class GameCenterSDK {
    public static void init(String gameKey, Context context) {
        Log.i("GameCenterSDK", "init gameKey=" + gameKey);
    }
}
