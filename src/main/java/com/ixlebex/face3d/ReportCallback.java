package com.ixlebex.face3d;

/**
 * Listener type of StatisticsManager.report; reports are fire-and-forget, so it has no methods.
 */
public interface ReportCallback {
}
