package com.ixlebex.face3d;

/**
 * Another name for NetworkUtils2.
 */
public class NetworkUtils extends NetworkUtils2 {
}
