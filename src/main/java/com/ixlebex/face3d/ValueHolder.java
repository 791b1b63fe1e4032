package com.ixlebex.face3d;

/**
 * Event carrying one string, e.g. EventFiled.FLAG_REFRESH_MODEL's value.
 */
public class ValueHolder {

    private final String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
