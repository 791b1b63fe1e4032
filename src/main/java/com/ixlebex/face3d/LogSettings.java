/*
 * Immutable holder of one int, the method count a log delegate is configured with.
 */
package com.ixlebex.face3d;

/**
 * Settings of one log delegate.
 */
public class LogSettings {

    private final int methodCount;

    public LogSettings(int methodCount) {
        this.methodCount = methodCount;
    }

    public int getMethodCount() {
        return methodCount;
    }
}
