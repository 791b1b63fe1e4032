package com.ixlebex.face3d;

/**
 * The name PayModel fills for a prepared payment; the fields are PrepayResult's.
 */
public class PayInfo extends PrepayResult {
}
