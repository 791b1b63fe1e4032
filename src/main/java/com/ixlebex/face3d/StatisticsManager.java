package com.ixlebex.face3d;

/**
 * Tracking reports by event resource, sent through BuryPointReporter with the location.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void report(int code, ReportCallback callback) {
        BuryPointReporter.getInstance().reportLocated(code, null);
    }
}
