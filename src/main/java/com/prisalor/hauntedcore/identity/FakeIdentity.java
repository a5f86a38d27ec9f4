package com.prisalor.hauntedcore.identity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;

/**
 * Generates the "fake player" identity shown across the family's presence flavor effects - the same
 * identity is reused everywhere within a single session, so each effect reads (and lazily generates, on
 * first use) the session's cached {@link #get} value rather than rolling its own. Not persisted
 * anywhere - regenerated fresh after {@link #resetSession}.
 */
public final class FakeIdentity {

    // System/debug-log-looking identifiers - structured/technical, nothing masquerading as a real username
    private static final String[] SYSTEM_PATTERNS = {
            "Player_%d",
            "Guest_%d",
            "User_%d",
            "Account_%d",
            "Unknown_%d",
            "temp_user_%d",
            "test_%d",
            "NewPlayer%d",
            "guest%d",
            "Player%d"
    };

    // Base names for the common-name variant - each run through a distortion (see distort)
    private static final String[] COMMON_NAMES = {
            "Ethan", "Sarah", "Jacob", "Emily", "Noah", "Olivia",
            "Liam", "Ava", "Mason", "Sophia", "Lucas", "Mia",
            "Aiden", "Chloe", "Owen", "Grace", "Caleb", "Zoe",
            "Ryan", "Ella", "Nathan", "Hannah", "Tyler", "Dylan"
    };

    // Small hand-picked lookalike map ("l33t-ize a single letter")
    private static final Map<Character, Character> LOOKALIKES = buildLookalikes();

    /**
     * Null means no identity yet this session; get fills it and resetSession clears it.
     */
    private static String cachedName = null;

    private FakeIdentity() {
    }

    /**
     * Returns this session's single fake-player identity, generating it on first call using the given
     * {@code RandomSource}/local player name - every later call returns the same cached value. See
     * {@link #resetSession}.
     */
    public static String get(RandomSource random, String currentPlayerName) {
        // Only the first call's random source and player name matter; later calls ignore both
        // arguments.
        if (cachedName == null) {
            cachedName = generate(random, currentPlayerName);
        }
        return cachedName;
    }

    /** Returns whether a fake-player identity has been generated yet this session (vs. still needing
     * to be generated on first use) - for effects that only make sense once one exists. */
    public static boolean isGenerated() {
        return cachedName != null;
    }

    /** Call when a new world session starts - the next {@link #get} call generates a fresh identity
     * rather than reusing last session's. */
    public static void resetSession() {
        cachedName = null;
    }

    private static String generate(RandomSource random, String currentPlayerName) {
        // 3 styles with equal odds: distorted player name (falls back to a common name when there is no
        // usable player name), system-looking, or distorted common name
        boolean canDoppelganger = currentPlayerName != null && !currentPlayerName.isBlank();
        // With a usable player name each style has 1/3 odds. Without one, style 0 falls through to
        // the common-name branch, giving common names 2/3.
        int style = random.nextInt(3);

        if (style == 0 && canDoppelganger) {
            return distort(random, currentPlayerName);
        }
        if (style == 1) {
            return systemLooking(random);
        }
        // Common names are never empty, and a player name reaches distort only when non-blank, so
        // distort never gets an empty string.
        String name = COMMON_NAMES[random.nextInt(COMMON_NAMES.length)];
        return distort(random, name);
    }

    /** Returns {@code base} with exactly one randomly-chosen distortion applied. */
    private static String distort(RandomSource random, String base) {
        // Each of the four distortions has 1/4 odds. When no letter has a lookalike, the lookalike
        // case falls back to appending a character.
        switch (random.nextInt(4)) {
            case 0:
                return appendTrailingChar(random, base);
            case 1:
                return doubleRandomLetter(random, base);
            case 2:
                return dropRandomLetter(random, base);
            default:
                String swapped = swapLookalike(random, base);
                return swapped != null ? swapped : appendTrailingChar(random, base);
        }
    }

    private static String appendTrailingChar(RandomSource random, String base) {
        // For example, "Sarah" becomes "Sarah_" or "Sarah" plus one digit 0-9, such as "Sarah7",
        // each half the time.
        return random.nextBoolean() ? base + "_" : base + random.nextInt(10);
    }

    private static String doubleRandomLetter(RandomSource random, String base) {
        // The base must be non-empty, or nextInt(0) throws. For example, i = 1 in "Noah" gives
        // "Nooah".
        int i = random.nextInt(base.length());
        char c = base.charAt(i);
        return base.substring(0, i + 1) + c + base.substring(i + 1);
    }

    private static String dropRandomLetter(RandomSource random, String base) {
        // Dropping the only letter of a one-letter name would leave it empty, so it gets a
        // trailing character instead.
        if (base.length() <= 1) {
            return appendTrailingChar(random, base);
        }
        int i = random.nextInt(base.length());
        return base.substring(0, i) + base.substring(i + 1);
    }

    /** Returns {@code base} with one randomly-chosen eligible character swapped for its lookalike, or
     * null if none of its characters have a lookalike mapping - caller falls back to another distortion. */
    private static String swapLookalike(RandomSource random, String base) {
        // Collecting every index that has a mapping keeps the swap uniform over eligible letters.
        // For example, "Sarah" can become "5arah", "S4rah" or "Sar4h".
        List<Integer> eligible = new ArrayList<>();
        for (int i = 0; i < base.length(); i++) {
            if (LOOKALIKES.containsKey(base.charAt(i))) {
                eligible.add(i);
            }
        }
        if (eligible.isEmpty()) {
            return null;
        }
        int i = eligible.get(random.nextInt(eligible.size()));
        char swapped = LOOKALIKES.get(base.charAt(i));
        return base.substring(0, i) + swapped + base.substring(i + 1);
    }

    private static String systemLooking(RandomSource random) {
        String pattern = SYSTEM_PATTERNS[random.nextInt(SYSTEM_PATTERNS.length)];
        // 2-4 zero-padded digits - up to 10k distinct values per pattern
        int digits = 2 + random.nextInt(3);
        // 2, 3 or 4 digits give a max of 99, 999 or 9999, and the number is zero-padded to exactly
        // that width. For example, 7 with 3 digits is "007", so "Guest_%d" becomes "Guest_007".
        int max = (int) Math.pow(10, digits) - 1;
        int number = random.nextInt(max + 1);
        String formatted = String.format("%0" + digits + "d", number);
        return pattern.replace("%d", formatted);
    }

    /**
     * Keys are case-specific: 'l' has an entry but 'L' does not, and the map is unmodifiable after
     * class initialization.
     */
    private static Map<Character, Character> buildLookalikes() {
        Map<Character, Character> map = new HashMap<>();
        map.put('o', '0');
        map.put('O', '0');
        map.put('l', '1');
        map.put('i', '1');
        map.put('I', '1');
        map.put('s', '5');
        map.put('S', '5');
        map.put('e', '3');
        map.put('E', '3');
        map.put('a', '4');
        map.put('A', '4');
        map.put('b', '8');
        map.put('B', '8');
        return Collections.unmodifiableMap(map);
    }
}
