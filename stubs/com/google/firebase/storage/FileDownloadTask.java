/*
 * Part of the Firebase Storage replacement: copies the object into the file at once, then posts
 * success, or failure when the object is missing, to the listeners on the main looper.
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskSnapshot snapshot = new TaskSnapshot();
    private Exception failure;

    /**
     * The copy runs here in the constructor on the calling thread, unlike Firebase, which
     * downloads in the background.
     */
    FileDownloadTask(File object, File destinationFile) {
        try {
            if (!object.isFile()) {
                throw new FileNotFoundException("No object at " + object);
            }
            Files.copy(object.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Firebase would report a StorageException instead.
            failure = e;
        }
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (failure == null) {
            handler.post(() -> listener.onSuccess(snapshot));
        }
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            handler.post(() -> listener.onFailure(failure));
        }
        return this;
    }

    public static class TaskSnapshot {
    }
}
