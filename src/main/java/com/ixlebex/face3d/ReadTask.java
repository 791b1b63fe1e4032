package com.ixlebex.face3d;

import java.io.File;

/**
 * Reads a cached value back from its file.
 */
public class ReadTask<V> {
    private final FileParser<V> parser;

    public ReadTask(FileParser<V> parser) {
        this.parser = parser;
    }

    public V read(File file) {
        return parser.parseFile(file);
    }
}
