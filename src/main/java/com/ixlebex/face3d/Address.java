package com.ixlebex.face3d;

/**
 * The name AccountModel fills for the bound third-party accounts; the fields are ThirdBindInfo's.
 */
public class Address extends ThirdBindInfo {
}
