/*
 * Shows a splash ad and then launches UnityPlayerActivity, first asking for the runtime
 * permissions the ad SDK needs. onCreate checks permissions and fetches the ad at once if all are
 * granted; otherwise onRequestPermissionsResult continues the flow. Success, failure or an
 * exception all start the game and finish this activity. The exception is when the two required
 * permissions are refused: the app's settings page is opened instead. The mCanJump flag, shared by
 * onPause, onResume and next, delays the jump while the activity is in the background.
 */
package com.bridavex.onetfruit.nearme.gamecenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.oppo.mobad.api.ad.SplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements ISplashAdListener {

    private static final String TAG = "SplashActivity";

    private static final int FETCH_TIME_OUT = 3000;

    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Holds only the permissions not yet granted and is passed as the request array.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<String>();

    private static final String APP_TITLE = "连连看水果消除";

    private static final String APP_DESC = "连连看正统续作";

    String SPLASH_POS_ID = "8776";

    /**
     * Starts false and is false while paused; next() jumps only when it is true, otherwise it sets
     * it so that the following onResume does the jump.
     */
    private boolean mCanJump = false;

    private SplashAd mSplashAd;

    /**
     * Checks four permissions, but only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are required
     * afterwards; calendar and location may be denied without blocking the ad.
     */
    private void checkAndRequestPermissions() {
        // 这个权限是必须申请的
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 这个权限是必须申请的
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // The ad is fetched here only when all four are granted; otherwise the fetch waits for
        // onRequestPermissionsResult.
        if (mNeedRequestPMSList.size() == 0) {
            // 已经获取到了所需要的权限
            fetchSplashAd();
        } else {
            ActivityCompat.requestPermissions(this, mNeedRequestPMSList.toArray(new String[0]), REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkAndRequestPermissions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses return true and are consumed, so these keys cannot leave the
        // splash; other keys get default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: onPause clears the flag, the ad is dismissed in the background so next() sets
        // it true, and on return next() sees true and starts the game.
        if (mCanJump) {
            next();
        }
        // Set after the check so that a dismissal while visible starts the game at once.
        mCanJump = true;
    }

    private void fetchSplashAd() {
        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).setTitle(APP_TITLE).setDesc(APP_DESC).build();
            // Passing this as the listener means results arrive in onAdShow, onAdFailed,
            // onAdDismissed and onAdClick.
            mSplashAd = new SplashAd(this, SPLASH_POS_ID, this, splashAdParams);
        } catch (Exception e) {
            // 开屏失败直接进入游戏
            Log.w(TAG, "", e);
            // If building the ad throws, the game starts directly, the same as in onAdFailed.
            Intent intent = new Intent(this, UnityPlayerActivity.class);
            this.startActivity(intent);
            this.finish();
        }
    }

    /**
     * Requires only the two permissions the flow cannot continue without.
     */
    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        // Goes through next() so the game starts only when the activity is in the foreground.
        next();
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdFailed(String msg) {
        Log.d(TAG, "onAdFailed errMsg=" + (msg == null ? "null" : msg));
        // Unlike a dismissal, a failed ad starts the game without checking mCanJump.
        Intent intent = new Intent(this, UnityPlayerActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    private void next() {
        if (mCanJump) {
            Intent intent = new Intent(this, UnityPlayerActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            mCanJump = true;
        }
    }

    @Override
    protected void onDestroy() {
        // mSplashAd stays null if the permission flow ended in settings or the constructor threw.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // Rechecks the live permission state rather than grantResults, so only the two
                // required permissions decide the outcome.
                if (hasNecessaryPMSGranted()) {
                    fetchSplashAd();
                } else {
                    // 有权限没有通过
                    Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                    // 手动跳转到设置页
                    Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens this app's details page in system settings and finishes, so the game
                    // is not started on this path.
                    settings.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(settings);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
