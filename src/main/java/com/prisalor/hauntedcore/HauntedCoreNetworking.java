package com.prisalor.hauntedcore;

import com.prisalor.hauntedcore.presence.PresenceState;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Custom payload/packet registration for hauntedcore's own networking.
 * <p>
 * Hooked onto {@code RegisterPayloadHandlersEvent}, fired on the mod event bus. Kept in its own class,
 * like {@link com.prisalor.hauntedcore.client.HauntedCoreClientNetworking}, so mod-level setup code
 * stays focused on lifecycle/registration boilerplate.
 * <p>
 * Registered as an <em>optional</em> channel, so a connection where the other side doesn't have it is
 * still allowed. A session where the payload never arrives just doesn't record presence on the server
 * (see {@link PresenceState}).
 */
public final class HauntedCoreNetworking {

    private HauntedCoreNetworking() {
    }

    public static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // Version "1" has to match on both sides for the channel to be negotiated; optional()
        // still lets a peer without it connect.
        PayloadRegistrar registrar = event.registrar("1").optional();

        registrar.playToServer(
                PresenceSyncPayload.TYPE,
                PresenceSyncPayload.STREAM_CODEC,
                HauntedCoreNetworking::handlePresenceSync
        );
    }

    private static void handlePresenceSync(PresenceSyncPayload payload, IPayloadContext context) {
        // Only a ServerPlayer sender is recorded, keyed by that player's UUID; a payload with any
        // other sender is ignored.
        if (context.player() instanceof ServerPlayer player) {
            PresenceState.setServerPresence(player.getUUID(), payload.name());
        }
    }

    /**
     * Client -&gt; server: carries the shared fake-player presence name for the sending player (an empty
     * {@code name} when there is none).
     */
    public record PresenceSyncPayload(String name) implements CustomPacketPayload {
        /**
         * This id is what the client checks with hasChannel before sending, so renaming it changes
         * the negotiated channel on both sides.
         */
        public static final CustomPacketPayload.Type<PresenceSyncPayload> TYPE =
                new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(HauntedCoreMod.MOD_ID, "presence_sync"));
        /**
         * The name is the payload's only field, and an empty string is passed through unchanged
         * rather than treated as missing.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PresenceSyncPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, PresenceSyncPayload::name,
                PresenceSyncPayload::new
        );

        @Override
        public CustomPacketPayload.Type<PresenceSyncPayload> type() {
            return TYPE;
        }
    }
}
