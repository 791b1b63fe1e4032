/*
 * Converts a string to the decimal text of its String.hashCode; for example, "a" becomes "97".
 */
package com.ixlebex.face3d;

public class StringHasher implements StringConverter {
    @Override
    public String convert(String content) {
        // A null content throws NullPointerException, results can be negative, and distinct
        // strings can collide, as "Aa" and "BB" both give "2112".
        return String.valueOf(content.hashCode());
    }
}
