/*
 * Turns the integer key constants into their names by indexing one array.
 */
package app.ads;

// Keys of an ad config and the names of the networks it may give
class AdKeys {

    static final int PLACEMENT = 0;
    static final int NETWORK = 1;
    static final int AD_UNIT_ID = 2;
    static final int ADMOB = 3;
    static final int FACEBOOK = 4;
    static final int SECONDARY = 5;

    /**
     * Kept in constant order: get(3) gives admob, and 6 or -1 throw.
     */
    private static final String[] names = {"placement", "network", "adUnitId", "admob", "facebook", "secondary"};

    static String get(int key) {
        return names[key];
    }
}
