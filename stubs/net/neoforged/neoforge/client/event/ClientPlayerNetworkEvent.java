// Stand-in for NeoForge's ClientPlayerNetworkEvent: LoggingIn is posted when the client joins a world.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }
}
