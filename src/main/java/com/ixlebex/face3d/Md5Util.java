package com.ixlebex.face3d;

/**
 * Another name for Md5Util2.
 */
public class Md5Util extends Md5Util2 {
}
