/*
 * Sends all of the app's event traffic through EventBus's default instance. The single shared
 * manager means every register, post and postSticky call works on the same bus.
 */
package com.ixlebex.face3d;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: EventBus's default instance. Subscribers mark their methods with
 * org.greenrobot.eventbus.Subscribe.
 */
public class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();

    protected EventBusManager() {
    }

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // Checking first makes a repeat register do nothing, since EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public void removeStickyEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }
}
