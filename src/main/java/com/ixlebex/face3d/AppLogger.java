/*
 * Forwards the app's log calls to Logger: one-argument forms go to Logger's untagged methods, and
 * tagged forms go through Logger.forTag(tag); errorWithTag, e, d and i only call the matching
 * error, debug or info form.
 */
package com.ixlebex.face3d;

/**
 * The app's log calls, printed through Logger. The two-argument forms take a tag first.
 */
public class AppLogger {

    public static void error(String message) {
        Logger.error(message);
    }

    public static void error(String tag, String message) {
        // Builds a tagged logger on every call rather than keeping one per tag.
        Logger.forTag(tag).error(message);
    }

    public static void errorWithTag(String tag, String message) {
        error(tag, message);
    }

    public static void e(String message) {
        error(message);
    }

    public static void debug(String message) {
        Logger.debug(message);
    }

    public static void debug(String tag, String message) {
        Logger.forTag(tag).debug(message);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void info(String message) {
        Logger.info(message);
    }

    public static void i(String message) {
        info(message);
    }
}
