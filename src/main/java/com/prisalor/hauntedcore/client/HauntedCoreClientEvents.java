package com.prisalor.hauntedcore.client;

import com.prisalor.hauntedcore.HauntedCoreMod;
import com.prisalor.hauntedcore.coordinator.EventCoordinator;
import com.prisalor.hauntedcore.identity.FakeIdentity;
import com.prisalor.hauntedcore.presence.PresenceEndEvent;
import com.prisalor.hauntedcore.presence.PresenceStartEvent;
import com.prisalor.hauntedcore.presence.PresenceState;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Client-side event listening that drives the family's shared state, once for every consumer mod.
 * <p>
 * Lives on the <em>game</em> bus, like {@link com.prisalor.hauntedcore.HauntedCoreServerEvents}.
 */
@EventBusSubscriber(modid = HauntedCoreMod.MOD_ID, value = Dist.CLIENT)
public final class HauntedCoreClientEvents {

    private HauntedCoreClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        EventCoordinator.tick();
        PresenceState.tick();
    }

    /**
     * A new world session starts: no identity, cooldown or presence window carries over from the last.
     */
    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        EventCoordinator.resetSession();
        FakeIdentity.resetSession();
        PresenceState.resetSession();
    }

    @SubscribeEvent
    public static void onPresenceStart(PresenceStartEvent event) {
        HauntedCoreClientNetworking.syncPresence(PresenceState.getFakeName());
    }

    /**
     * The name is already null here, so the server's entry is cleared.
     */
    @SubscribeEvent
    public static void onPresenceEnd(PresenceEndEvent event) {
        HauntedCoreClientNetworking.syncPresence(PresenceState.getFakeName());
    }
}
