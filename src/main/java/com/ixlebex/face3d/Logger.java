package com.ixlebex.face3d;

/**
 * This is used to log things,
 */

public final class Logger {
	
	private static LogDelegate delegate;

    static {
        // A default delegate exists before initLogger, so static calls work from the start.
        delegate = new DefaultLogDelegate();
    }

    private Logger() {
        // no-op
    }

    public static LogDelegate forTag(String tag) {
        // The tagged delegate uses the current delegate's method count.
        return delegate.withTagAndMethodCount(tag, delegate.getSettings().getMethodCount());
    }

	public static LogSettings initLogger(String tag) {
		// Replaces the delegate, so settings made on the previous one no longer apply to the
		// static calls.
		delegate = new DefaultLogDelegate();
		return delegate.getSettingsForTag(tag);
	}

	/**
	 * Log a debug object.
	 */
	public static void debug(Object object) {
            delegate.debug(object);
	}
	
	/**
	 * Log an error message with optional format args.
	 */
	public static void error(String message, Object... args) {
            // Calls the Throwable overload with a null Throwable.
            delegate.error(null, message, args);
	}

	/**
	 * Log an info message with optional format args.
	 */
	public static void info(String message, Object... args) {
            delegate.info(message, args);
	}

	/**
	 * Log a message.
	 */
	public static void log(String message) {
            delegate.log(message);
	}
}
