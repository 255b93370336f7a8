/*
 * Tracker listener set by AdLoader.parseConfig: a reset clears saved show state, then resets the
 * owner's tracker.
 */
package app.ads;

class ProxyCallbacks implements TrackerListener
{
    final AdLoader owner;
    
    ProxyCallbacks(final AdLoader owner) {
        this.owner = owner;
    }
    
    @Override
    public void onUpdate() {
    }
    
    @Override
    public void onReset() {
        AdUtils.clearShowState();
        this.owner.tracker.reset();
    }
}
