/*
 * Generic contract that turns a File into a value of type V.
 */
package com.ixlebex.face3d;

import java.io.File;

public interface FileParser<V> {
    V parseFile(File file);
}
