package com.ixlebex.face3d;

/**
 * Another name for AppInfo.
 */
public class AppUtil extends AppInfo {
}
