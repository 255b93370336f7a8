/* Part of the Firebase Storage replacement: a path in the local bucket folder. */
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {

    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Inner repeated slashes stay, unlike Firebase, which collapses them.
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(root, path.isEmpty() ? child : path + "/" + child);
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(new File(root, path), destinationFile);
    }
}
