/*
 * Logs exactly as DownloadFailureListener; it adds nothing.
 */
package app.ads;

class FallbackFailureListener extends DownloadFailureListener {
}
