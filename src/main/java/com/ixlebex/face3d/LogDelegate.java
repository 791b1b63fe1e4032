package com.ixlebex.face3d;

public interface LogDelegate {

	void debug(final Object object);

	/**
	 * Logger.error uses the Throwable overload, passing null.
	 */
	void error(final String message, final Object... args);

    /**
     * Logger.forTag gets its tagged delegate from here.
     */
    LogDelegate withTagAndMethodCount(String s, int methodCount);

	/**
	 * Log an error with an optional message and optional format args.
	 */
	void error(final Throwable t, final String message, final Object... args);

	/**
	 * Log an info message with optional format args.
	 */
	void info(final String message, final Object... args);

	/**
	 * Log a message.
	 */
	void log(final String message);
	
	LogSettings getSettingsForTag(String tag);
	LogSettings getSettings();

}
