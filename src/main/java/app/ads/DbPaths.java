/*
 * Constants only, so every write names the same nodes.
 */
package app.ads;

// Names of the nodes that App writes in the Firebase database
class DbPaths {

    static final String devicesRoot = "devices";
    static final String devicesNode = "android";
    static final String recordsRoot = "records";
}
