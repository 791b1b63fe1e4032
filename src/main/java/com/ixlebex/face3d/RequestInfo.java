package com.ixlebex.face3d;

/**
 * The call as BiuRepository names it; every ApiRequestInfo is one.
 */
public interface RequestInfo {
}
