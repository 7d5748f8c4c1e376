/*
 * Builds StorageFile and StorageFileReader objects bound to a java.io.File, made either from a
 * directory plus a file name or from one full path. Each call returns a new object with its file
 * already set.
 */
package app.ads;

import java.io.File;

public class FileStoreFactory
{
    public StorageFile createStorageFile(File dir, String fileName)
    {
        StorageFile storeFile = new StorageFile();
        storeFile.setFile(new File(dir, fileName));
        return storeFile;
    }

    public StorageFileReader createReaderFile(File dir, String fileName)
    {
        StorageFileReader readerFile = new StorageFileReader();
        readerFile.setFile(new File(dir, fileName));
        return readerFile;
    }

    public StorageFileReader createReaderFromPath(String filePath)
    {
        StorageFileReader reader = new StorageFileReader();
        reader.setFile(new File(filePath));
        return reader;
    }
}
