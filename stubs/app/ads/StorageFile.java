package app.ads;

import java.io.File;

/**
 * Stand-in for a piece of the ad SDK: a file of the SDK's storage, known by its File.
 */
public class StorageFile {
    public File file;

    public void setFile(File file) {
        this.file = file;
    }
}
