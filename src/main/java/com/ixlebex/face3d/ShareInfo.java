package com.ixlebex.face3d;

/**
 * Event: back from the messages screen.
 */
public class ShareInfo {
}
