/*
 * Small working replacement for Firebase Storage: the bucket is a local folder, named by the
 * system property firebase.storage.dir, else the app's files/firebase-storage.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    /**
     * Returns a new instance per call, where Firebase reuses one per app.
     */
    public static FirebaseStorage getInstance() {
        String dir = System.getProperty("firebase.storage.dir");
        if (dir != null) {
            return new FirebaseStorage(new File(dir));
        }
        File files = FirebaseApp.getInstance().getApplicationContext().getFilesDir();
        return new FirebaseStorage(new File(files, "firebase-storage"));
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}
