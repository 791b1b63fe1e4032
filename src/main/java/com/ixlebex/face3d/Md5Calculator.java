package com.ixlebex.face3d;

import java.io.File;

/**
 * Md5Util2.md5File under the name AppUpdater calls.
 */
public class Md5Calculator {

    public static String calculate(File file) {
        return Md5Util2.md5File(file);
    }
}
