package com.prisalor.hauntedcore;

import com.prisalor.hauntedcore.presence.PresenceState;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Server-side event listening for hauntedcore's own networking.
 * <p>
 * Lives on the <em>game</em> bus (the default {@code bus} in {@code @EventBusSubscriber}) because
 * {@code PlayerLoggedOutEvent} fires on the game bus, not the mod bus. Pairs with the
 * {@code PresenceSyncPayload} packet (see {@link HauntedCoreNetworking}).
 */
@EventBusSubscriber(modid = HauntedCoreMod.MOD_ID)
public final class HauntedCoreServerEvents {

    private HauntedCoreServerEvents() {
    }

    /**
     * Clears any presence entry for a player who leaves, so it doesn't linger after they're gone.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Uses the same UUID key that handlePresenceSync stores under, so logout clears exactly
        // the entry this player set.
        if (event.getEntity() instanceof ServerPlayer player) {
            PresenceState.clearServerPresence(player.getUUID());
        }
    }
}
