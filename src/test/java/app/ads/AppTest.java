/*
 * Checks App's session entry point and two helpers under Robolectric, recording each status passed
 * to the RequestListener. Time is moved forward on the shadow main looper to reach the delayed
 * report.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final List<Integer> statuses = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void reportsFailureOnceWithoutNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, start reports 0 straight away.
        shadowOf(manager).setActiveNetworkInfo(null);
        App.start(activity, 1, (status, message) -> statuses.add(status));
        assertEquals(List.of(0), statuses);
        // Idling past the delay adds nothing more, so the failure is reported only once.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(List.of(0), statuses);
    }

    @Test
    public void reportsAPendingSessionAfterTheDelay() {
        // On a connected device the session stops at a temp file whose prefix is an empty hidden string
        assertThrows(IllegalArgumentException.class, () -> App.start(activity, 1, (status, message) -> statuses.add(status)));
        // One millisecond short of the delay nothing has arrived, even though start threw; the
        // next millisecond brings the pending session's 0.
        ShadowLooper.idleMainLooper(3499, TimeUnit.MILLISECONDS);
        assertEquals(List.of(), statuses);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(List.of(0), statuses);
    }

    @Test
    public void readsTheDownloadedConfigWhole() throws Exception {
        Charset charset = Charset.defaultCharset();
        // The text is round-tripped through the default charset so that it holds only characters
        // that charset can encode, and the comparison can expect it unchanged.
        String text = new String("{\"placement\": \"Gr\u00f6\u00dfe \u20ac\"}".getBytes(charset), charset);
        File file = File.createTempFile("ads", ".json");
        Files.write(file.toPath(), text.getBytes(charset));
        // The content must come back whole, not cut off or decoded differently.
        assertEquals(text, App.readFile(file));
    }

    @Test
    public void givesThePackagesVersionCode() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.host";
        info.versionCode = 7;
        shadowOf(activity.getPackageManager()).installPackage(info);
        // An installed package gives its versionCode.
        assertEquals(7, App.getVersionCode(activity, "com.example.host"));
        // An unknown package gives 1 instead of throwing.
        assertEquals(1, App.getVersionCode(activity, "com.example.unknown"));
    }
}
