/*
 * Loads the mod once as the example does, then runs each test in a freshly joined world: joinWorld
 * connects through a listener whose channel set holds the presence-sync id, then posts LoggingIn,
 * which resets the coordinator, the identity and local presence. Tests drive time by posting
 * ClientTickEvent.Post and watch windows through onStart and onEnd, which log into EVENTS. Config
 * values and server entries are static and survive that reset, so a value one test sets stays for
 * the tests after it.
 */
package com.prisalor.hauntedcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prisalor.hauntedcore.HauntedCoreNetworking.PresenceSyncPayload;
import com.prisalor.hauntedcore.client.HauntedCoreClientEvents;
import com.prisalor.hauntedcore.client.HauntedCoreClientNetworking;
import com.prisalor.hauntedcore.config.HauntedCoreConfigSupport;
import com.prisalor.hauntedcore.coordinator.EventCoordinator;
import com.prisalor.hauntedcore.identity.FakeIdentity;
import com.prisalor.hauntedcore.presence.PresenceEndEvent;
import com.prisalor.hauntedcore.presence.PresenceStartEvent;
import com.prisalor.hauntedcore.presence.PresenceState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod loaded and joined as the example does it: one client on its in-process server. */
class HauntedCoreTest {

    /**
     * Shared so the loading test can see the spec the mod registered; built for the client side,
     * where every config registered on it is marked loaded.
     */
    private static final ModContainer CONTAINER = new ModContainer(Dist.CLIENT);
    private static final List<String> EVENTS = new ArrayList<>();

    private final ServerPlayer player = new ServerPlayer(UUID.randomUUID());
    private final UUID id = player.getUUID();

    @BeforeAll
    static void load() {
        IEventBus modBus = BusBuilder.builder().build();
        new HauntedCoreMod(modBus, CONTAINER);
        modBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.register(HauntedCoreServerEvents.class);
        NeoForge.EVENT_BUS.register(HauntedCoreClientEvents.class);
        NeoForge.EVENT_BUS.register(HauntedCoreTest.class);
    }

    @SubscribeEvent
    public static void onStart(PresenceStartEvent event) {
        EVENTS.add("start " + event.getFakeName());
    }

    @SubscribeEvent
    public static void onEnd(PresenceEndEvent event) {
        // Reads the shared state rather than the event: the window test expects "end null", which
        // shows the name is already cleared when the end event is posted.
        EVENTS.add("end " + PresenceState.getFakeName());
    }

    @BeforeEach
    void joinWorld() {
        EVENTS.clear();
        connect(Set.of(PresenceSyncPayload.TYPE.id()));
        // LoggingIn runs the client's session reset, so each test begins with no window open, no
        // cooldown pending and no generated name.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    private void connect(Set<ResourceLocation> channels) {
        // The server files a sync under this player, and a sync checks the channel set before
        // sending: with an empty set, nothing is sent.
        Minecraft.getInstance().setConnection(new ClientPacketListener(player, channels));
    }

    private static void durations(int min, int max) {
        HauntedCoreConfig.MIN_PRESENCE_DURATION_TICKS.set(min);
        HauntedCoreConfig.MAX_PRESENCE_DURATION_TICKS.set(max);
    }

    private static int ticks(int count) {
        for (int i = 0; i < count; i++) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
        return count;
    }

    private static int ticksUntilClosed() {
        int ticks = 0;
        // The cap ends the loop after 100,000 ticks if a window never closes, so the test fails on
        // its assertion instead of hanging; the count includes the tick that closed the window.
        while (PresenceState.isPresent() && ticks < 100_000) {
            ticks += ticks(1);
        }
        return ticks;
    }

    /** What the server alone holds for a player: local presence is closed first. */
    private static String serverEntry(UUID playerId) {
        // While a window is open, getFakeName gives the local name even for unknown players. Local
        // presence is therefore reset first, which also closes any open window, and what is left
        // is the server's entry, or null.
        PresenceState.resetSession();
        return PresenceState.getFakeName(playerId);
    }

    /**
     * Calls the channel's handler directly with a context that reports the given sender, so the
     * connection and its channel check are skipped; the cast is unchecked because the handler
     * comes back untyped.
     */
    @SuppressWarnings("unchecked")
    private static void receive(String name, Player sender) {
        ((IPayloadHandler<PresenceSyncPayload>) NetworkRegistry.getChannel(PresenceSyncPayload.TYPE.id()).handler())
                .handle(new PresenceSyncPayload(name), () -> sender);
    }

    @Test
    void loadingRegistersConfigAndOptionalChannel() {
        assertSame(HauntedCoreConfig.SPEC, CONTAINER.getConfig(ModConfig.Type.COMMON));
        NetworkRegistry.Channel<?> channel = NetworkRegistry.getChannel(PresenceSyncPayload.TYPE.id());
        assertEquals("hauntedcore:presence_sync", channel.id().toString());
        assertEquals("1", channel.version());
        assertTrue(channel.optional());
    }

    @Test
    void configValuesSitInTheirCategories() {
        // At 20 ticks a second, 90 s is 1800 ticks, 12000 ticks is 10 minutes and 48000 ticks is
        // 40 minutes.
        assertEquals(true, HauntedCoreConfig.MASTER_ENABLED.getDefault());
        assertEquals(1.0, HauntedCoreConfig.GLOBAL_INTENSITY.getDefault());
        assertEquals(90, HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS.getDefault());
        assertEquals(12000, HauntedCoreConfig.MIN_PRESENCE_DURATION_TICKS.getDefault());
        assertEquals(48000, HauntedCoreConfig.MAX_PRESENCE_DURATION_TICKS.getDefault());
        assertEquals(List.of("general", "masterEnabled"), HauntedCoreConfig.MASTER_ENABLED.getPath());
        assertEquals(List.of("general", "globalIntensity"), HauntedCoreConfig.GLOBAL_INTENSITY.getPath());
        assertEquals(List.of("general", "globalCooldownSeconds"), HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS.getPath());
        assertEquals(List.of("presence", "minPresenceDurationTicks"), HauntedCoreConfig.MIN_PRESENCE_DURATION_TICKS.getPath());
        assertEquals(List.of("presence", "maxPresenceDurationTicks"), HauntedCoreConfig.MAX_PRESENCE_DURATION_TICKS.getPath());
    }

    @Test
    void generalCategoryHoldsWhatIsDefinedUntilPop() {
        // pushGeneralCategory leaves "general" pushed: values defined before pop sit under it, and
        // the caller's pop returns the builder to the root.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        HauntedCoreConfigSupport.pushGeneralCategory(builder);
        ModConfigSpec.BooleanValue inside = builder.define("inside", true);
        builder.pop();
        assertEquals(List.of("general", "inside"), inside.getPath());
        assertEquals(List.of("outside"), builder.define("outside", true).getPath());
    }

    @Test
    void presenceWindowSyncsToServerAndCloses() {
        durations(20, 40);
        // begin posts the start event at once with the chosen name; the window then closes on a
        // tick from 20 to 40, both ends included.
        PresenceState.begin(RandomSource.create(1), "Steve");
        String name = PresenceState.getFakeName();
        assertEquals(List.of("start " + name), EVENTS);
        assertEquals(name, PresenceState.getFakeName(id));
        int ticks = ticksUntilClosed();
        assertTrue(ticks >= 20 && ticks <= 40, "closed after " + ticks);
        assertEquals(List.of("start " + name, "end null"), EVENTS);
        // When the window ends, the sync of the cleared name removes the server entry, so the
        // player no longer reads as present.
        assertFalse(PresenceState.isPresent(id));
    }

    @Test
    void syncIsSilentWithoutConnectionOrChannel() {
        Minecraft.getInstance().setConnection(null);
        HauntedCoreClientNetworking.syncPresence("Ghost");
        connect(Set.of());
        HauntedCoreClientNetworking.syncPresence("Ghost");
        assertNull(serverEntry(id));
    }

    @Test
    void serverHandlerRecordsOnlyValidNamesFromServerPlayers() {
        // The server trims the name, so "  Ghost  " is stored as "Ghost". A 33-character name is
        // refused and the earlier entry kept, null removes the entry, and a sender that is a
        // Player but not a ServerPlayer is ignored.
        HauntedCoreClientNetworking.syncPresence("  Ghost  ");
        assertEquals("Ghost", serverEntry(id));
        HauntedCoreClientNetworking.syncPresence("x".repeat(33));
        assertEquals("Ghost", serverEntry(id));
        HauntedCoreClientNetworking.syncPresence(null);
        assertNull(serverEntry(id));
        UUID other = UUID.randomUUID();
        receive("Ghost", new Player(other));
        assertNull(serverEntry(other));
    }

    @Test
    void logoutClearsOnlyThatPlayer() {
        ServerPlayer other = new ServerPlayer(UUID.randomUUID());
        receive("Ghost", player);
        receive("Shade", other);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertNull(serverEntry(id));
        assertEquals("Shade", serverEntry(other.getUUID()));
    }

    @Test
    void tickTrackHoldsForTheCooldown() {
        // Worked: 1 s is 20 ticks, so 19 ticks after a report the quiet period still holds and the
        // 20th tick ends it; with a cooldown of 0 the period is over right after a report.
        assertTrue(EventCoordinator.isQuietPeriodOver());
        HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS.set(1);
        EventCoordinator.reportEvent();
        ticks(19);
        assertFalse(EventCoordinator.isQuietPeriodOver());
        ticks(1);
        assertTrue(EventCoordinator.isQuietPeriodOver());
        HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS.set(0);
        EventCoordinator.reportEvent();
        assertTrue(EventCoordinator.isQuietPeriodOver());
    }

    @Test
    void gameTimeTrackHoldsForTheCooldown() {
        HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS.set(1);
        // This track uses the game time passed in, not client ticks. An event at 1000 with 20
        // ticks of cooldown is still quiet at 1019 and over at 1020; time 0, which comes before
        // the event, is not over.
        assertTrue(EventCoordinator.isServerQuietPeriodOver(0));
        EventCoordinator.reportServerEvent(1000);
        assertFalse(EventCoordinator.isServerQuietPeriodOver(1019));
        assertTrue(EventCoordinator.isServerQuietPeriodOver(1020));
        assertFalse(EventCoordinator.isServerQuietPeriodOver(0));
    }

    @Test
    void gameTimeTrackReadsTheCooldownOnADedicatedServer() {
        // A dedicated-server container still loads the COMMON spec, so the server track can read
        // the cooldown there without the read throwing.
        new HauntedCoreMod(BusBuilder.builder().build(), new ModContainer(Dist.DEDICATED_SERVER));
        HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS.set(1);
        EventCoordinator.reportServerEvent(1000);
        assertFalse(EventCoordinator.isServerQuietPeriodOver(1019));
    }

    @Test
    void loggingInResetsTheSessionButNotServerEntries() {
        durations(20, 40);
        HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS.set(90);
        // LoggingIn clears both tracks, the identity and the local window, but the entry synced
        // when the window began stays, as getFakeName(id) shows once no local window is open.
        PresenceState.begin(RandomSource.create(2), "Steve");
        String name = PresenceState.getFakeName();
        EventCoordinator.reportEvent();
        EventCoordinator.reportServerEvent(5);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        assertTrue(EventCoordinator.isQuietPeriodOver());
        assertTrue(EventCoordinator.isServerQuietPeriodOver(5));
        assertFalse(FakeIdentity.isGenerated());
        assertFalse(PresenceState.isPresent());
        assertEquals(name, PresenceState.getFakeName(id));
    }

    @Test
    void presenceRules() {
        durations(20, 40);
        PresenceState.begin(RandomSource.create(3), "Steve");
        String name = PresenceState.getFakeName();
        int first = ticks(5);
        // A second begin while a window is open keeps the first name and length: after LoggingIn,
        // seed 3 alone gives the same total, 5 ticks plus the rest.
        PresenceState.begin(RandomSource.create(4), "Alex");
        assertEquals(name, PresenceState.getFakeName());
        int total = first + ticksUntilClosed();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        PresenceState.begin(RandomSource.create(3), "Steve");
        assertEquals(total, ticksUntilClosed());

        // With the minimum above the maximum, every seed gives a window of exactly the minimum, 30
        // ticks.
        durations(30, 20);
        for (int seed = 0; seed < 10; seed++) {
            PresenceState.begin(RandomSource.create(seed), "Steve");
            assertEquals(30, ticksUntilClosed());
        }

        PresenceState.begin(RandomSource.create(6), "Steve");
        // A server entry for the player wins over the local name, while any other UUID reads as
        // present, with the local name, as long as a window is open.
        receive("Shade", player);
        UUID stranger = UUID.randomUUID();
        assertEquals("Shade", PresenceState.getFakeName(id));
        assertTrue(PresenceState.isPresent(stranger));
        assertEquals(PresenceState.getFakeName(), PresenceState.getFakeName(stranger));
    }
}
