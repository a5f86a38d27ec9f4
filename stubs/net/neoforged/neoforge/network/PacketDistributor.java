// Stand-in for NeoForge's PacketDistributor: the in-process server's side of the client's connection.
// The payload goes through its channel's codec as bytes, and the channel's handler gets what was decoded.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        ServerPlayer sender = Minecraft.getInstance().getConnection().player();
        receive(NetworkRegistry.getChannel(payload.type().id()), payload, sender);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void receive(NetworkRegistry.Channel<T> channel, CustomPacketPayload payload, ServerPlayer sender) {
        RegistryFriendlyByteBuf bytes = new RegistryFriendlyByteBuf();
        channel.codec().encode(bytes, (T) payload);
        channel.handler().handle(channel.codec().decode(bytes), () -> sender);
    }
}
