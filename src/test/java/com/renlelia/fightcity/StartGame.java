/*
 * Takes the launcher activity found through the package manager through create, start and resume.
 * It then invokes each named public no-argument method by reflection, idling the main looper after
 * each call so that posted callbacks run before the next one.
 */
package com.renlelia.fightcity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, then makes the Unity scripts' bridge calls named in the property
 * "calls": mvn -q test -Dtest=StartGame -Dcalls="QQLogin ShowPause"
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @BeforeClass
    public static void logToStandardOutput() {
        // Prints every Log line, which is the run's only output.
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // With the property unset or blank, the split gives one empty string, which is skipped
        // below.
        for (String call : System.getProperty("calls", "").split("\\s+")) {
            if (!call.isEmpty()) {
                // A name that is unknown or that needs arguments throws NoSuchMethodException and
                // ends the run.
                launcher.getMethod(call).invoke(activity);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
