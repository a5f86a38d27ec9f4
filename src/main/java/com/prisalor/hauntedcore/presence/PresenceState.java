/*
 * Keeps one local presence session plus a per-player map of names pushed by the server. begin
 * picks a fake name and a random end tick within the configured bounds, then posts a start event.
 * tick advances a counter and calls end once that tick is reached, and end posts an end event.
 * Per-player queries prefer the server name and fall back to the local session.
 */
package com.prisalor.hauntedcore.presence;

import com.prisalor.hauntedcore.HauntedCoreConfig;
import com.prisalor.hauntedcore.identity.FakeIdentity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Tracks whether a fake presence is active, both for the local session and per player as set by the server.
 */
public final class PresenceState {

    /**
     * Counts tick calls since the last resetSession; plannedEndTick is measured against it.
     */
    private static long tickCounter = 0;

    private static boolean present = false;
    /**
     * Stays -1 whenever no local session is active.
     */
    private static long plannedEndTick = -1;
    private static String activeName;

    // Fake names pushed by the server, keyed by player id.
    private static final Map<UUID, String> SERVER_ACTIVE_NAMES =
            new ConcurrentHashMap<>();

    private PresenceState() {
    }

    public static boolean isPresent() {
        return present;
    }

    public static String getFakeName() {
        return present ? activeName : null;
    }

    /**
     * True if the server set a name for this player, or if a local session is active regardless of
     * player.
     */
    public static boolean isPresent(UUID playerId) {
        return SERVER_ACTIVE_NAMES.containsKey(playerId) || present;
    }

    public static String getFakeName(UUID playerId) {
        String remoteName = SERVER_ACTIVE_NAMES.get(playerId);
        return remoteName != null ? remoteName : getFakeName();
    }

    public static void setServerPresence(UUID playerId, String name) {
        // Null or blank names clear the entry. A trimmed name over 32 characters is ignored and
        // leaves any earlier entry in place.
        String normalized = name == null ? "" : name.trim();
        if (normalized.isEmpty()) {
            SERVER_ACTIVE_NAMES.remove(playerId);
        } else if (normalized.length() <= 32) {
            SERVER_ACTIVE_NAMES.put(playerId, normalized);
        }
    }

    public static void clearServerPresence(UUID playerId) {
        SERVER_ACTIVE_NAMES.remove(playerId);
    }

    public static void begin(RandomSource random, String currentPlayerName) {
        if (!present) {
            activeName = FakeIdentity.get(random, currentPlayerName);
            present = true;
            int min = HauntedCoreConfig.MIN_PRESENCE_DURATION_TICKS.get();
            // Max is clamped to min so the range is never empty; for example, min 200 and max 100
            // give a duration of exactly 200.
            int max = Math.max(min, HauntedCoreConfig.MAX_PRESENCE_DURATION_TICKS.get());
            int duration = randomInclusive(random, min, max);
            plannedEndTick = tickCounter + duration;
            NeoForge.EVENT_BUS.post(new PresenceStartEvent(activeName));
        }
    }

    public static void end() {
        if (present) {
            present = false;
            plannedEndTick = -1;
            // Posted after present is cleared, so listeners already see isPresent false and
            // getFakeName null.
            NeoForge.EVENT_BUS.post(new PresenceEndEvent());
            activeName = null;
        }
    }

    public static void tick() {
        tickCounter++;
        // A session begun with duration d ends on the d-th following tick.
        if (present && tickCounter >= plannedEndTick) {
            end();
        }
    }

    /**
     * Unlike end, posts no end event and leaves server-pushed names untouched.
     */
    public static void resetSession() {
        tickCounter = 0;
        present = false;
        plannedEndTick = -1;
        activeName = null;
    }

    // Uniform value in [min, max], computed in long to avoid overflow of the range.
    private static int randomInclusive(RandomSource random, int min, int max) {
        long range = (long) max - min + 1;
        // floorMod keeps the offset in [0, range) even for a negative nextLong; min 5 and max 7
        // give range 3 and a result of 5 to 7.
        return min + (int) Math.floorMod(random.nextLong(), range);
    }
}
