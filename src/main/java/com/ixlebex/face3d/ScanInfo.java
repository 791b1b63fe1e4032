package com.ixlebex.face3d;

/**
 * Event: the state messages list refreshes.
 */
public class ScanInfo {
}
