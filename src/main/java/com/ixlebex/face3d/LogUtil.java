package com.ixlebex.face3d;

/**
 * Another name for AppLogger.
 */
public class LogUtil extends AppLogger {
}
