/*
 * Told by AdTracker of each counted show, and first of a new day.
 */
package app.ads;

interface TrackerListener {

    void onUpdate();

    void onReset();
}
