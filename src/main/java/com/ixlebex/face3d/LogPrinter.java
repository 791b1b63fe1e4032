package com.ixlebex.face3d;

/**
 * A logging interface that is used to log at different levels.
 */
public interface LogPrinter {
	/**
	 * Print a DEBUG message.
	 * @param tag used to identify the source of a log message.
	 * @param message to print
	 */
	void debug(String tag, String message);

	/**
	 * Print an ERROR message.
	 * @param tag used to identify the source of a log message.
	 * @param message to print
	 */
	void error(String tag, String message);

	/**
	 * Print a WARN message.
	 * @param tag used to identify the source of a log message.
	 * @param message to print
	 */
	void warn(String tag, String message);

  /**
	 * Print an INFO message.
	 * @param tag used to identify the source of a log message.
	 * @param message to print
	 */
	void info(String tag, String message);

	/**
	 * Print a VERBOSE message.
	 * @param tag used to identify the source of a log message.
	 * @param message to print
	 */
	void verbose(String tag, String message);

	/**
	 * Print a WTF ("What a Terrible Failure") message.
	 * @param tag used to identify the source of a log message.
	 * @param message to print
	 */
	void wtf(String tag, String message);
}
