package com.ixlebex.face3d;

import java.io.File;
import java.io.Serializable;

/**
 * Writes a value to be cached into its file.
 */
public class WriteTask<V extends Serializable> {
    private final SerializableFileWriter<V> writer;

    public WriteTask(SerializableFileWriter<V> writer) {
        this.writer = writer;
    }

    public boolean write(File file, V value) {
        return writer.writeFile(file, value);
    }
}
