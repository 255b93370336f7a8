/*
 * Callbacks a host gets per placement: loaded, failed with a message, or dismissed.
 */
package app.ads;

public interface AdsListener {

    void onLoaded(String placement);

    void onError(String placement, String message);

    void onDismissed(String placement);
}
