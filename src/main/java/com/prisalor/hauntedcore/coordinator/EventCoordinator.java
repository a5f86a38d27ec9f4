package com.prisalor.hauntedcore.coordinator;

import com.prisalor.hauntedcore.HauntedCoreConfig;

/**
 * Shared event-spacing enforcer across every PrisaLor family mod's events (see
 * {@link HauntedCoreConfig#GLOBAL_COOLDOWN_SECONDS}) - keeps two different mods' events from ever
 * landing right on top of each other.
 * <p>
 * Two independent tracks, never mixed, since they run on different clocks:
 * <ul>
 *   <li>{@code tickCounter} - advanced by {@link #tick} (see {@link #isQuietPeriodOver}/
 *       {@link #reportEvent}).</li>
 *   <li>{@code lastServerEventGameTime} - measured against a caller-supplied game time (see
 *       {@link #isServerQuietPeriodOver}/{@link #reportServerEvent}).</li>
 * </ul>
 * {@link #resetSession} clears both tracks so a leftover cooldown from a previous session never delays
 * the first event of a new one.
 */
public final class EventCoordinator {

    // Far enough in the negative that (tickCounter - NEVER/lastEventTick) can't overflow before ever
    // exceeding any plausible configured cooldown - a long session's tickCounter gets nowhere near this.
    private static final long NEVER = Long.MIN_VALUE / 2;

    private static long tickCounter = 0;
    private static long lastEventTick = NEVER;

    /** Game-time-track counterpart to {@code lastEventTick} - see class javadoc. */
    private static long lastServerEventGameTime = NEVER;

    private EventCoordinator() {
    }

    /** Call once per actual event fired (tick-counter track - see {@link #reportServerEvent} for the
     * game-time equivalent) - starts the shared quiet period any consumer mod is measured against.
     * Only for an event that actually fired, otherwise a run of skipped checks would burn the whole
     * quiet period without ever doing anything. */
    public static void reportEvent() {
        lastEventTick = tickCounter;
    }

    /** Returns whether the shared quiet period since the last reported event (by any consumer mod) has
     * elapsed - the caller should skip its own event check entirely if this is false. */
    public static boolean isQuietPeriodOver() {
        // The 20L keeps the multiplication in long math, since a configured value near
        // Integer.MAX_VALUE seconds times 20 would overflow an int.
        long cooldownTicks = HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS.get() * 20L;
        // With the default 90 seconds (1800 ticks), an event reported at tick 500 frees the quiet
        // period at tick 2300. A cooldown of 0 is always over, and before any report the gap from
        // NEVER is huge, so the first check passes.
        return tickCounter - lastEventTick >= cooldownTicks;
    }

    /** Game-time counterpart to {@link #reportEvent} - call with the current game time once per actual
     * event that fired. */
    public static void reportServerEvent(long gameTime) {
        lastServerEventGameTime = gameTime;
    }

    /**
     * Game-time counterpart to {@link #isQuietPeriodOver} - compares against
     * {@code HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS} using the given game time rather than this
     * class's own {@code tickCounter}.
     */
    public static boolean isServerQuietPeriodOver(long gameTime) {
        long cooldownTicks = HauntedCoreConfig.GLOBAL_COOLDOWN_SECONDS.get() * 20L;
        // This uses the same arithmetic, but the clock is the caller's game time. A game time
        // earlier than the last reported one gives a negative gap and returns false.
        return gameTime - lastServerEventGameTime >= cooldownTicks;
    }

    /** Advances the tick-counter track by one tick. */
    public static void tick() {
        tickCounter += 1;
    }

    /**
     * Call at the start of each session. Both tracks go back to NEVER, so the first quiet-period
     * check of the new session passes immediately.
     */
    public static void resetSession() {
        tickCounter = 0;
        lastEventTick = NEVER;
        lastServerEventGameTime = NEVER;
    }
}
