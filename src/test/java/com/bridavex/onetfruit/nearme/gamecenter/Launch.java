/*
 * Drives the app from its launch intent through each activity it goes on to start, as a user
 * would, and prints the log and every step. Each pass builds the activity named by the current
 * intent and answers any permission request: all are allowed, or all are denied when -Ddeny is
 * set. It then runs five seconds of main-looper time and reads the next started intent. The loop
 * ends when no intent follows, or when the intent has no component, such as a settings action.
 */
package com.bridavex.onetfruit.nearme.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The start (mvn -q test -Dtest=Launch): the host's part, done as a user would; -Ddeny denies. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        // Prints what was logged before the stream was set; from the next line on, new log lines
        // print as they happen.
        ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null && intent.getComponent() != null) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("opened " + activity.getClass().getSimpleName());
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                // Removes an intent started before the answer, so the intent read after the clock
                // runs is the one that follows the answer.
                shadowOf(activity).getNextStartedActivity();
                String[] asked = request.requestedPermissions;
                boolean allow = System.getProperty("deny") == null;
                System.out.println((allow ? "allow " : "deny ") + Arrays.toString(asked));
                // PERMISSION_GRANTED is 0, so this zero-filled array reports every permission as
                // granted unless it is filled below.
                int[] results = new int[asked.length];
                if (allow) {
                    // Grants in the shadow application too, so permission checks agree with the
                    // results passed below.
                    shadowOf(app).grantPermissions(asked);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                activity.onRequestPermissionsResult(request.requestCode, asked, results);
            }
            // Five seconds covers the splash dismissal, which the tests see within three.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(activity).getNextStartedActivity();
            System.out.println("started " + intent);
        }
    }
}
