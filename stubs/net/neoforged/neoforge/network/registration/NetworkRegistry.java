// Stand-in for NeoForge's NetworkRegistry: the channels registered here, and whether a connection has one.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, Channel<?>> CHANNELS = new ConcurrentHashMap<>();

    public record Channel<T extends CustomPacketPayload>(ResourceLocation id, String version, boolean optional,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    static void register(Channel<?> channel) {
        // A repeated id silently replaces the earlier channel in this stub, unlike NeoForge, which
        // throws on duplicate registration.
        CHANNELS.put(channel.id(), channel);
    }

    public static Channel<?> getChannel(ResourceLocation id) {
        return CHANNELS.get(id);
    }

    /** The id is registered here and the connection's server negotiated it. */
    public static boolean hasChannel(ClientPacketListener connection, ResourceLocation id) {
        return CHANNELS.containsKey(id) && connection.channels().contains(id);
    }
}
