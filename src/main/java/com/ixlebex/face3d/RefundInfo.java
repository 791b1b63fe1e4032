package com.ixlebex.face3d;

/**
 * Event: the mine page refreshes its user info.
 */
public class RefundInfo {
}
