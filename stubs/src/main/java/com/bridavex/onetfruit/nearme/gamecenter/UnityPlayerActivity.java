// Stand-in for the Unity engine's player activity (the engine is not rebuilt): a plain screen.
package com.bridavex.onetfruit.nearme.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty FrameLayout here; Unity shows its player view.
        setContentView(new FrameLayout(this));
    }
}
