/*
 * Holds one emptiness check, where null and zero-length input both count as empty.
 */
package com.ixlebex.face3d;

public class TextUtil {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
