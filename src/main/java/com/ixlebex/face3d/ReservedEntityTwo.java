package com.ixlebex.face3d;

/**
 * Event: login or password setting finished, the login screens close.
 */
public class ReservedEntityTwo {
}
