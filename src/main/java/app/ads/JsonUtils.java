/*
 * Returns the fallback whenever the read fails: a missing key, a value that can't be converted, or
 * a null object, since any exception is caught.
 */
package app.ads;

import org.json.JSONObject;

class JsonUtils {

    static String optString(JSONObject json, String key, String fallback) {
        try {
            return json.getString(key);
        } catch (Exception e) {
            return fallback;
        }
    }

    static int optInt(JSONObject json, String key, int fallback) {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            return fallback;
        }
    }
}
