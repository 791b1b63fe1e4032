package com.ixlebex.face3d;

/**
 * Another name for StringUtils.
 */
public class StringUtil extends StringUtils {
}
