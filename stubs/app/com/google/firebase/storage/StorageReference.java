// Stand-in for a Firebase Storage reference: a file under the local store folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /** Succeeds with the file's address when the file is in the store, else fails. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        if (file.isFile()) {
            source.setResult(Uri.fromFile(file.getAbsoluteFile()));
        } else {
            source.setException(new FileNotFoundException("Object does not exist at location: " + file));
        }
        return source.getTask();
    }
}
