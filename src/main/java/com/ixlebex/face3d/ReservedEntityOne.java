package com.ixlebex.face3d;

/**
 * Event: close the app (MainActivity finishes).
 */
public class ReservedEntityOne {
}
