package com.ixlebex.face3d;

/**
 * Another name for EventBusManager.
 */
public class EventDispatcher extends EventBusManager {
}
