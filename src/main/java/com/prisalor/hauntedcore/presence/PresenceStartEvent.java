package com.prisalor.hauntedcore.presence;

import net.neoforged.bus.api.Event;

/**
 * Fired when a presence session transitions to start, carrying the fake name in use.
 */
public final class PresenceStartEvent extends Event {

    private final String fakeName;

    /**
     * Carries the name chosen when the session began; it never changes afterwards.
     */
    public PresenceStartEvent(String fakeName) {
        this.fakeName = fakeName;
    }

    public String getFakeName() {
        return fakeName;
    }
}
