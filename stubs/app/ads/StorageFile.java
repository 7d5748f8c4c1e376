package app.ads;

import java.io.File;

/**
 * Stand-in for a piece of the ad SDK: a file of the SDK's storage; the File it is given is not kept
 * (nothing here reads or writes it).
 */
public class StorageFile {
    public void setFile(File file) {
    }
}
