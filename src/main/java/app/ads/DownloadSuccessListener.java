/*
 * Passes the whole downloaded file to the listener with status 1, then clears App.started so any
 * later success in the same session reports nothing.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.io.IOException;

// Reports the downloaded ad config to the session's listener, if the session is still pending
class DownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {

    private final File file;

    DownloadSuccessListener(File file, Context context) {
        this.file = file;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
        // With no listener, or a session already finished, it returns before reading the file.
        if (App.getListener() == null || !App.started) return;
        try {
            App.getListener().onFinish(1, App.readFile(file));
            App.started = false;
        } catch (IOException e) {
            // A read failure leaves the session pending and reports nothing.
            e.printStackTrace();
        }
    }
}
