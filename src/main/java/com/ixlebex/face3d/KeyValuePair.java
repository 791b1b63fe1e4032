/*
 * Holds one public string key and value, set by the constructor.
 */
package com.ixlebex.face3d;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String k, String v) {
        this.key = k;
        this.value = v;
    }
}
