/*
 * Forwards each LogPrinter level to the android.util.Log method of the same level, passing tag and
 * message unchanged, so anything written through the LogPrinter interface lands in the Android
 * system log.
 */
package com.ixlebex.face3d;

import android.util.Log;

/**
 * A {@link LogPrinter} implementation that relies on {@link Log}.
 */
class AndroidLogPrinter implements LogPrinter {

  @Override
  public void debug(String tag, String message) {
    Log.d(tag, message);
  }

  @Override
  public void error(String tag, String message) {
    Log.e(tag, message);
  }

  @Override
  public void warn(String tag, String message) {
    Log.w(tag, message);
  }

  @Override
  public void info(String tag, String message) {
    Log.i(tag, message);
  }

  @Override
  public void verbose(String tag, String message) {
    Log.v(tag, message);
  }

  @Override
  public void wtf(String tag, String message) {
    // Log.wtf reports a condition that should never occur, and depending on system settings it may
    // also end the process.
    Log.wtf(tag, message);
  }
}
