package com.prisalor.hauntedcore.presence;

import net.neoforged.bus.api.Event;

/**
 * Fired when a presence session transitions to end.
 */
public final class PresenceEndEvent extends Event {
}
