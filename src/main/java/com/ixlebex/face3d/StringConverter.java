/*
 * A single-method interface that maps an input string to an output string.
 */
package com.ixlebex.face3d;

public interface StringConverter
{
	String convert(String input);
}
