package com.ixlebex.face3d;

/**
 * Another name for LoginModel.
 */
public class PreferenceStore extends LoginModel {
}
