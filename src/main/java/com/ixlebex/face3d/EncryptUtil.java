package com.ixlebex.face3d;

/**
 * Another name for RsaUtils.
 */
public class EncryptUtil extends RsaUtils {
}
