/*
 * Only logs, and only in debug mode; no listener is told and App.started stays as it was.
 */
package app.ads;

import com.google.android.gms.tasks.OnFailureListener;

// Logs a failed download; FinishRunnable reports a session that is still pending
class DownloadFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        AdUtils.log("Download failed: " + e);
    }
}
