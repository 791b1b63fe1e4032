/*
 * Implements LogDelegate by sending each level to an AndroidLogPrinter under a tag that can
 * change. The settings object is built once from the method count and is always handed back
 * unchanged.
 */
package com.ixlebex.face3d;

/**
 * Prints through android.util.Log under one tag. Messages are formatted only when args are given.
 */
class DefaultLogDelegate implements LogDelegate {

    private final LogPrinter printer = new AndroidLogPrinter();
    private final LogSettings settings;
    private String tag;

    DefaultLogDelegate() {
        this("face3d", 0);
    }

    private DefaultLogDelegate(String tag, int methodCount) {
        this.tag = tag;
        this.settings = new LogSettings(methodCount);
    }

    private static String format(String message, Object... args) {
        // With no args the message prints as is, so a literal '%' passes through; with args,
        // String.format throws on a pattern that does not match them.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    @Override
    public void debug(Object object) {
        printer.debug(tag, String.valueOf(object));
    }

    @Override
    public void error(String message, Object... args) {
        error(null, message, args);
    }

    @Override
    public LogDelegate withTagAndMethodCount(String tag, int methodCount) {
        // Returns a separate delegate; this one keeps its own tag.
        return new DefaultLogDelegate(tag, methodCount);
    }

    @Override
    public void error(Throwable t, String message, Object... args) {
        String text = format(message, args);
        if (t != null) {
            text = text + "\n" + StringUtils2.getStackTraceString(t);
        }
        printer.error(tag, text);
    }

    @Override
    public void info(String message, Object... args) {
        printer.info(tag, format(message, args));
    }

    @Override
    public void log(String message) {
        printer.verbose(tag, message);
    }

    /**
     * Logging goes on under the given tag.
     */
    @Override
    public LogSettings getSettingsForTag(String tag) {
        // Changes this instance's tag for every later call, not just for the returned settings.
        this.tag = tag;
        return settings;
    }

    @Override
    public LogSettings getSettings() {
        return settings;
    }
}
