/*
 * Behaves exactly as DownloadSuccessListener, so it too reports only while App.started is true.
 */
package app.ads;

import android.content.Context;

import java.io.File;

// Reports the shared fallback config; the first download to succeed ends the session
class FallbackSuccessListener extends DownloadSuccessListener {

    FallbackSuccessListener(File file, Context context) {
        super(file, context);
    }
}
