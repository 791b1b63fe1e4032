/*
 * Reads one Java-serialized object from a file, returning null when the file cannot be opened or
 * read or its class is unknown. Failures are logged through CacheLog.
 */
package com.ixlebex.face3d;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public class SerializableFileReader<V extends Serializable> implements FileParser<V> {

    @SuppressWarnings("unchecked")
    @Override
    public V parseFile(File file) {
        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(new FileInputStream(file));
            // The cast is unchecked, so a stored object of another type fails only where the
            // caller uses it as V.
            return (V) inputStream.readObject();
        } catch (StreamCorruptedException e) {
            CacheLog.debug("Fail to read Serializable ");
        } catch (IOException e) {
            CacheLog.debug("Fail to read Serializable");
        } catch (ClassNotFoundException e) {
            CacheLog.debug("Fail to read Serializable");
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return null;
    }

}
