package app.ads;

/**
 * Stand-in for a piece of the ad SDK: a storage file that the SDK reads.
 */
public class StorageFileReader extends StorageFile {
}
