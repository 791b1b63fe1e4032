package com.ixlebex.face3d;

/**
 * Event: the store page reloads.
 */
public class ReviewInfo {
}
