/*
 * Checks SplashActivity against the ad SDK stubs under Robolectric. The test moves the paused main
 * looper by hand, so posted ad show and dismiss callbacks fire at chosen times. Each test grants
 * or withholds the permissions in ALL and builds the activity. It then pops the started-activity
 * queue to see whether the game or the app-details settings screen opened next.
 */
package com.bridavex.onetfruit.nearme.gamecenter;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Order matters: the request is compared with this array element by element, and tests pick
     * entries by index.
     */
    private static final String[] ALL = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Grants and denials made through this shadow apply to every activity a test builds.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Advances the virtual clock and runs every main-looper task that falls due within it.
     */
    private static void runClock(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Pops the next started intent; if nothing was started, the null intent makes the test fail.
     */
    private static void assertGameStarted(SplashActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Depends on the activity logging "onAdShow" under the tag SplashActivity.
     */
    private static boolean adShown() {
        return ShadowLog.getLogsForTag("SplashActivity").stream().anyMatch(log -> log.msg.equals("onAdShow"));
    }

    /**
     * Grants before setup because setup runs onCreate, where permissions are checked.
     */
    private ActivityController<SplashActivity> launchGranted() {
        app.grantPermissions(ALL);
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void startShowsSplashAndOpensGameAfterAdDismissal() {
        SplashActivity activity = launchGranted().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // The stub posts the show at once and the dismissal after fetchTimeout. The show is seen
        // at 1 s and the game opens by 3 s, so the timeout falls between the two.
        runClock(1);
        assertTrue(adShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
        runClock(2);
        assertGameStarted(activity);
    }

    @Test
    public void permissionsAreRequestedAndAnswered() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        var request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(ALL, request.requestedPermissions);
        // Without an answer, no ad is shown even after 5 s.
        runClock(5);
        assertFalse(adShown());

        // Calendar and location are denied, yet the game still opens, so only the first two
        // permissions block it.
        app.grantPermissions(ALL[0], ALL[1]);
        int[] results = {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED};
        activity.onRequestPermissionsResult(100, ALL, results);
        runClock(3);
        assertGameStarted(activity);

        // Storage is now denied in both the shadow and the results array, which is reused with
        // index 1 changed. This leads to a toast and the app-details settings screen.
        app.denyPermissions(ALL[1]);
        SplashActivity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        results[1] = PERMISSION_DENIED;
        denied.onRequestPermissionsResult(100, ALL, results);
        runClock(5);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(denied).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + denied.getPackageName(), settings.getDataString());
        assertTrue(denied.isFinishing());
        // The next queued intent has no component, so the game is not opened.
        assertNull(shadowOf(denied).getNextStartedActivity().getComponent());
    }

    @Test
    public void failuresOpenGameAtOnce() {
        // Any failure message, null included, must open the game at once.
        for (String msg : new String[] {"no fill", null}) {
            SplashActivity activity = launchGranted().get();
            activity.onAdFailed(msg);
            assertGameStarted(activity);
        }

        var controller = Robolectric.buildActivity(SplashActivity.class);
        // Set before setup so onCreate sees it. The stub SplashAd rejects an empty id, and the
        // game must still open right away.
        controller.get().SPLASH_POS_ID = "";
        controller.setup();
        assertGameStarted(controller.get());
    }

    @Test
    public void dismissalWhilePausedWaitsForResume() {
        var controller = launchGranted();
        // A click and then a pause: the dismissal due by 3 s must wait for resume, and it fires
        // with no further clock.
        controller.get().onAdClick();
        controller.pause();
        runClock(3);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        assertGameStarted(controller.get());
    }

    @Test
    public void backAndHomeAreSwallowed() {
        SplashActivity activity = launchGranted().get();
        // Passing a null event works only because these key codes are answered without reading the
        // event.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, null));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
    }

    @Test
    public void destroyDropsPendingDismissal() {
        var controller = launchGranted();
        // After destroy, no intent appears even after 5 s, so the pending dismissal never reaches
        // the game.
        controller.destroy();
        runClock(5);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
