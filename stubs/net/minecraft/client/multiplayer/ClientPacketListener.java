// Stand-in for the client's connection to the in-process server: the ServerPlayer it plays as there,
// and the channel ids that server negotiated.
package net.minecraft.client.multiplayer;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer player, Set<ResourceLocation> channels) {
}
