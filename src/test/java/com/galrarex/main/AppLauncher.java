/*
 * The host's part: starts the app as a person does from the launcher. The launcher activity comes
 * from the manifest through the package manager; the main looper runs through the splash, the
 * activity that the splash started is started with its intent, and the remote config arrives.
 * The app's log lines are printed.
 * Run: mvn test -Dtest=AppLauncher -Dhn.custom.data=stubs/custom-data.json
 */
package com.galrarex.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        start();
    }

    /** Launches the app and returns the activity that the splash entered. */
    static Activity start() throws ClassNotFoundException {
        return enter(splash());
    }

    /** Starts the launcher activity and lets the main looper run through the splash. */
    static Activity splash() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return splash;
    }

    /** Starts the activity that the splash started, with its intent, and lets the config arrive. */
    static Activity enter(Activity splash) throws ClassNotFoundException {
        Intent entered = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(activityClass(entered), entered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
