package com.ixlebex.face3d;

/**
 * The exit event under the name AboutActivity posts; it reaches ReservedEntityOne's subscribers.
 */
public class ExitAppEvent extends ReservedEntityOne {
}
