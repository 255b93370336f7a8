/*
 * Creates the example activity and prints the root cause if setup throws. It then moves the main
 * looper four seconds on so the posted ad callbacks and the delayed session report run and print.
 */
package app.ads.example;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Runs the example app under Robolectric: mvn -B -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        try {
            Robolectric.buildActivity(ExampleActivity.class).setup();
        } catch (RuntimeException e) {
            Throwable cause = e;
            // Walks to the innermost cause so the printed line names the exception that started
            // it.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            System.out.println("App.start threw " + cause);
        }
        // past FinishRunnable's 3.5 s
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }
}
