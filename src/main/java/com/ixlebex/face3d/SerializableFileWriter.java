package com.ixlebex.face3d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Writes one serialized object per file, the counterpart of SerializableFileReader. A failure
 * returns false instead of throwing.
 */
public class SerializableFileWriter<V extends Serializable> {

    public boolean writeFile(File file, V value) {
        ObjectOutputStream outputStream = null;
        try {
            outputStream = new ObjectOutputStream(new FileOutputStream(file));
            outputStream.writeObject(value);
            return true;
        } catch (IOException e) {
            CacheLog.debug("Fail to write Serializable");
            return false;
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }
}
