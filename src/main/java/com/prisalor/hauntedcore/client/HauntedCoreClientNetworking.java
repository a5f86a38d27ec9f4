package com.prisalor.hauntedcore.client;

import com.prisalor.hauntedcore.HauntedCoreNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Client-side sending of hauntedcore's own custom payloads.
 */
public final class HauntedCoreClientNetworking {

    private HauntedCoreClientNetworking() {
    }

    /**
     * Sends this player's shared fake-player presence name to the server (an empty {@code name} when
     * {@code name} is null). Checks the channel is actually negotiated on the current connection rather
     * than assuming it - see {@link HauntedCoreNetworking}'s javadoc on why it's registered optional.
     */
    public static void syncPresence(String name) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // With no connection, for example at the title screen, or with the optional channel not
        // negotiated, this is a silent no-op.
        if (connection == null || !NetworkRegistry.hasChannel(connection, HauntedCoreNetworking.PresenceSyncPayload.TYPE.id())) {
            return;
        }
        // Null becomes "" so the payload always carries a string for the UTF-8 codec to write.
        PacketDistributor.sendToServer(new HauntedCoreNetworking.PresenceSyncPayload(name == null ? "" : name));
    }
}
