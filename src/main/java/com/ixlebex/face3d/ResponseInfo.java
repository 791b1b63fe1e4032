package com.ixlebex.face3d;

/**
 * The answer as BiuRepository names it; every HttpResponse is one.
 */
public interface ResponseInfo {
}
