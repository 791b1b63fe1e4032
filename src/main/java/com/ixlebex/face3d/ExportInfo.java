package com.ixlebex.face3d;

/**
 * Event: a member's work lists changed and reload.
 */
public class ExportInfo {
}
