/*
 * Gets the outcome of an App.start session as a status and a message.
 */
package app.ads;

public interface RequestListener {

    // status 1 reports success with the ad config as message, 0 reports failure
    void onFinish(int status, String message);
}
