package com.ixlebex.face3d.common.consts;

/**
 * Values carried by ValueHolder events. Callers use getValue().
 */
public enum EventFiled {
    FLAG_REFRESH_MODEL("refresh_model");

    private String value;

    public String getValue() {
        return value;
    }

    EventFiled(String value) {
        this.value = value;
    }
}
