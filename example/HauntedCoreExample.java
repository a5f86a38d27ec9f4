import com.prisalor.hauntedcore.HauntedCoreConfig;
import com.prisalor.hauntedcore.HauntedCoreMod;
import com.prisalor.hauntedcore.HauntedCoreNetworking;
import com.prisalor.hauntedcore.HauntedCoreServerEvents;
import com.prisalor.hauntedcore.client.HauntedCoreClientEvents;
import com.prisalor.hauntedcore.coordinator.EventCoordinator;
import com.prisalor.hauntedcore.presence.PresenceState;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * The start: does the loader's and the game's part for hauntedcore, on one client playing on its
 * in-process server, and prints what the mod answers at each step. The argument is the player's name.
 */
public final class HauntedCoreExample {

    public static void main(String[] args) {
        String name = args.length > 0 ? args[0] : "Steve";
        // 1. The loader constructs the @Mod class with the mod bus and its container.
        IEventBus modBus = BusBuilder.builder().build();
        new HauntedCoreMod(modBus, new ModContainer(Dist.CLIENT));
        // 2. Channels are registered, then the @EventBusSubscriber classes join the game bus.
        modBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.register(HauntedCoreServerEvents.class);
        NeoForge.EVENT_BUS.register(HauntedCoreClientEvents.class);
        // 3. The client joins its in-process server, which negotiated the mod's channel.
        ServerPlayer player = new ServerPlayer(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
        UUID id = player.getUUID();
        Minecraft.getInstance().setConnection(new ClientPacketListener(player, Set.of(HauntedCoreNetworking.PresenceSyncPayload.TYPE.id())));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        // 4. A mod of the family opens a presence window, and the client ticks until it closes.
        RandomSource random = RandomSource.create(System.nanoTime());
        PresenceState.begin(random, name);
        System.out.println("1. fake name for " + name + ": " + PresenceState.getFakeName());
        System.out.println("2. for " + id + ": isPresent=" + PresenceState.isPresent(id) + ", getFakeName=" + PresenceState.getFakeName(id));
        System.out.println("3. window closed on tick " + ticksUntilClosed() + "; for the player now: isPresent="
                + PresenceState.isPresent(id) + ", getFakeName=" + PresenceState.getFakeName(id));
        // 5. An event is reported on each track; the quiet period holds for the configured cooldown.
        long cooldownTicks = HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS.get() * 20L;
        EventCoordinator.reportEvent();
        boolean before = EventCoordinator.isQuietPeriodOver();
        for (long i = 0; i < cooldownTicks; i++) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
        System.out.println("4. tick track: quiet period over right after an event: " + before + ", "
                + cooldownTicks + " ticks later: " + EventCoordinator.isQuietPeriodOver());
        EventCoordinator.reportServerEvent(1000);
        System.out.println("5. game-time track, event at 1000: over at 1000: " + EventCoordinator.isServerQuietPeriodOver(1000)
                + ", at " + (1000 + cooldownTicks) + ": " + EventCoordinator.isServerQuietPeriodOver(1000 + cooldownTicks));
        // 6. A second window, then the player logs out; with no connection left, the window's end syncs nothing.
        PresenceState.begin(random, name);
        System.out.println("6. second window, for the player: getFakeName=" + PresenceState.getFakeName(id));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        Minecraft.getInstance().setConnection(null);
        ticksUntilClosed();
        System.out.println("7. after logout and the window's end: isPresent=" + PresenceState.isPresent(id)
                + ", getFakeName=" + PresenceState.getFakeName(id));
    }

    private static int ticksUntilClosed() {
        int ticks = 0;
        while (PresenceState.isPresent()) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            ticks++;
        }
        return ticks;
    }
}
