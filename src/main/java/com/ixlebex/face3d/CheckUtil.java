package com.ixlebex.face3d;

/**
 * Another name for ValidateUtils.
 */
public class CheckUtil extends ValidateUtils {
}
