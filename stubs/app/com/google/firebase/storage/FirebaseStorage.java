// Stand-in for Firebase Storage (not served by any registry): files are served from a local folder,
// named by the system property firebase.storage.dir (default stubs/storage).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", "stubs/storage")));
    }
}
