package com.ixlebex.face3d;

/**
 * Event: a WeChat payment returned to the store page.
 */
public class ReservedEntityThree {
}
