/*
 * Starts an ad session and reports how it ends through one static RequestListener. start stores
 * the session id and a device id, then startSession checks the network, downloads two files from
 * Firebase Storage, and, unless a saved flag is set, reads this device's record in the Firebase
 * database. All of these run as asynchronous callbacks on listener classes that reach this state
 * through package-level accessors. The static started flag lets an outcome be reported only once:
 * failed and the delayed FinishRunnable each call onFinish only while it is true, then clear it.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import com.firebase.client.Firebase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class App {

    /**
     * Read only by fixed index elsewhere in this class, so every slot this class uses must be
     * filled before any method runs.
     */
    private static final String[] strings;

    // Decodes the obfuscated string table and sets the initial state
    static {
        // Fourteen slots are enough for the highest index used here, strings[13]; each path out of
        // the loop also sets deviceId, retryCount and started, and because those fields are
        // declared without initializers these values are the ones they keep.
        String[] __obfStrings = new String[14];
        int __obfLength = "".length();
        String __obfStr = "";
        char __strKey = '\r';
        int __obfStrIndex = 0;
        int __rawStrIndex = -1;

        decode: while (true) {
            int __start = __rawStrIndex + 1;
            if (__start >= __obfLength) { java.util.Arrays.fill(__obfStrings, ""); strings = __obfStrings; deviceId = ""; retryCount = 0; started = true; break; }
            String __part = __obfStr.substring(__start, __start + __strKey);
            int __slot = __obfStrIndex;
            int __decodeStage = -1;

            while (true) {
                char[] __strInts = __part.toCharArray();
                int __strIntsLength = __strInts.length;

                // Each character is XORed with one of seven keys picked by its position mod 7; for
                // example, the character at index 9 uses 9 % 7 = 2, so key 80.
                for (int __loopIndex = 0; __strIntsLength > __loopIndex; __loopIndex++) {
                    char __ch = __strInts[__loopIndex];
                    int __strInt;
                    switch (__loopIndex % 7) {
                        case 0:
                            __strInt = 117;
                            break;
                        case 1:
                            __strInt = 8;
                            break;
                        case 2:
                            __strInt = 80;
                            break;
                        case 3:
                            __strInt = 96;
                            break;
                        case 4:
                            __strInt = 96;
                            break;
                        case 5:
                            __strInt = 71;
                            break;
                        default:
                            __strInt = 120;
                            break;
                    }

                    __strInts[__loopIndex] = (char) (__strInt ^ __ch);
                }

                String __rawStr = new String(__strInts).intern();
                int __next;

                // Stage -1 stores the first segment and goes back to the outer loop with the next
                // length character; stage 0 keeps decoding in the inner loop until the source runs
                // out.
                switch (__decodeStage) {
                    case 0:
                        __obfStrIndex = __slot + 1;
                        __obfStrings[__slot] = __rawStr;
                        __next = __start + __strKey;
                        if (__next < __obfLength) {
                            __strKey = __obfStr.charAt(__next);
                            break;
                        }
                        strings = __obfStrings;
                        deviceId = "";
                        retryCount = 0;
                        started = true;
                        break decode;
                    default:
                        __obfStrIndex = __slot + 1;
                        __obfStrings[__slot] = __rawStr;
                        __rawStrIndex = __start + __strKey;
                        if (__rawStrIndex < __obfLength) {
                            __strKey = __obfStr.charAt(__rawStrIndex);
                            continue decode;
                        }
                        __obfStr = "";
                        __obfLength = "".length();
                        __strKey = '\f';
                        __next = -1;
                        break;
                }

                __start = __next + 1;
                __part = __obfStr.substring(__start, __start + __strKey);
                __slot = __obfStrIndex;
                __decodeStage = 0;
            }
        }
    }

    private static String deviceId;
    private static int retryCount;
    private static RequestListener listener;
    static boolean started;

    /**
     * Falls back to 1 when the package lookup throws, for example for an unknown package name, so
     * callers still get a usable number.
     */
    public static int getVersionCode(Context context, String packageName) {
        int version = 1;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    static RequestListener getListener() {
        return listener;
    }

    /**
     * Returns "" instead of null, so deviceKey never contains the text "null".
     */
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(),
                    strings[6]);
            if (id != null) {
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    static String readFile(File file) throws IOException {
        return readFileContents(file);
    }

    static void setRetryCount(int retryCount) {
        App.retryCount = retryCount;
    }

    private static void startSession(final Context context, final int sessionId) {
        final String androidId = getAndroidId(context);
        final boolean isDebugMode = AdUtils.debugMode;
        final String appName = context.getPackageName().replace("", "");
        final String deviceKey = appName + "" + androidId;
        final int version = getVersionCode(context, context.getPackageName());
        // Seconds since the epoch, narrowed to int.
        final int date = (int) (System.currentTimeMillis() / 1000L);
        final AppConfig appConfig = new AppConfig(context, sessionId);
        Firebase.setAndroidContext(context);
        final Firebase root = new Firebase(appConfig.getDatabaseUrl());
        // Reports to the listener if the session is still pending after the delay
        new Handler().postDelayed(new FinishRunnable(), 3500L);

        // With no network, the session fails at once and no download starts.
        if (!AdUtils.isNetworkAvailable(context)) {
            failed(started);
            return;
        }

        appConfig.initStorage();
        StorageReference storageRef = FirebaseStorage.getInstance().getReference();

        StorageReference firstStorageRef = storageRef.child(strings[13] +
                context.getPackageName() + strings[3]);

        try {
            // If the temp file can't be created, the session stops only in debug mode; otherwise
            // it goes on to the second download.
            final File ads = File.createTempFile(strings[5], strings[1]);
            firstStorageRef.getFile(ads)
                    .addOnSuccessListener(new DownloadSuccessListener(ads, context))
                    .addOnFailureListener(new DownloadFailureListener());
        } catch (IOException e) {
            e.printStackTrace();
            if (isDebugMode) {
                failed(started);
                return;
            }
        }

        // The first download only adds listeners, so this second request starts right away and
        // both results come back later, in either order.
        if (AdUtils.isNetworkAvailable(context)) {
            appConfig.initStorage();
            storageRef = FirebaseStorage.getInstance().getReference();

            StorageReference secondStorageRef = storageRef.child(strings[0]);

            try {
                final File ads = File.createTempFile(strings[8], strings[1]);
                secondStorageRef.getFile(ads)
                        .addOnSuccessListener(new FallbackSuccessListener(ads, context))
                        .addOnFailureListener(new FallbackFailureListener());
            } catch (IOException e) {
                e.printStackTrace();
                // Unlike the first download, this path logs and returns without calling failed, so
                // started stays true and FinishRunnable reports after the delay.
                if (isDebugMode) {
                    AdUtils.log(strings[2]);
                    return;
                }
            }
        }

        // A missing flag reads as false, so on a first run the device record is always looked up.
        if (!context.getSharedPreferences(strings[12],
                Context.MODE_PRIVATE).getBoolean(strings[10], false)) {
            final Firebase device = root.child(DbPaths.devicesRoot)
                    .child(DbPaths.devicesNode).child(deviceKey);
            device.addListenerForSingleValueEvent(new SessionValueListener(context, androidId, version, date,
                    sessionId, device, root, deviceKey));
        } else {
            AdUtils.log(strings[2]);
        }
    }

    /**
     * The parameter hides the static field; callers pass App.started, and clearing it afterwards
     * keeps a later FinishRunnable from calling onFinish a second time.
     */
    private static void failed(boolean started) {
        if (listener == null || !started) return;
        listener.onFinish(0, strings[9]);
        AdUtils.log(strings[9]);
        App.started = false;
    }

    static void queryRecord(final Firebase root, final Context context, final String deviceKey) {
        queryDeviceRecord(root, context, deviceKey);
    }

    static String getDeviceId() {
        return deviceId;
    }

    /**
     * Sizes the buffer from the file's byte length and keeps reading until it is full or read
     * returns -1. If multi-byte characters make the text shorter, only the characters read are
     * kept: a 10-byte UTF-8 file holding two 3-byte characters and four ASCII ones gives 6 chars.
     * Returns null if reading throws, while an exception from close in finally goes to the caller.
     */
    private static String readFileContents(File file) throws IOException {
        FileReader reader = null;
        String contents = null;
        try {
            reader = new FileReader(file);
            char[] chars = new char[(int) file.length()];
            int total = 0, count;
            while (total < chars.length && (count = reader.read(chars, total, chars.length - total)) > 0)
                total += count;
            contents = new String(chars, 0, total);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null)
                reader.close();
        }
        return contents;
    }

    /**
     * The node key is the current date stamp followed by the package name, so records are grouped
     * by date and by app.
     */
    private static void queryDeviceRecord(final Firebase root, final Context context, final String deviceKey) {
        final String date = getDateStamp();
        final Firebase node = root.child(DbPaths.recordsRoot).child(date +
                "" + context.getPackageName().replace("", ""));
        node.addListenerForSingleValueEvent(new RecordValueListener(context, date, node, deviceKey));
    }

    static int getRetryCount() {
        return retryCount;
    }

    /**
     * The pattern and time zone both come from the table, so the stamp doesn't depend on the
     * device's locale or zone.
     */
    public static String getDateStamp() {
        long timeMillis = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(strings[4]);
        sdf.setTimeZone(TimeZone.getTimeZone(strings[7]));
        return sdf.format(new Date(timeMillis));
    }

    /**
     * started is set before the session begins, so both the failure path and the delayed report
     * can fire. The session id is saved with a synchronous commit after startSession returns,
     * before any of its asynchronous callbacks run.
     */
    public static void start(Activity activity, int sessionId) {
        started = true;
        deviceId = AdUtils.getDeviceId(activity);
        startSession(activity, sessionId);
        activity.getSharedPreferences(strings[12], Context.MODE_PRIVATE)
                .edit().putInt(strings[11], sessionId).commit();
    }

    /**
     * The listener is stored before start, because startSession may call failed synchronously when
     * there is no network.
     */
    public static void start(Activity activity, int sessionId, RequestListener requestListener) {
        listener = requestListener;
        start(activity, sessionId);
    }

}
