package com.ixlebex.face3d;

/**
 * Event: a work was published, the discover list refreshes.
 */
public class ReservedEntityFour {
}
