/*
 * Checks two things about FakeIdentity. The first name it gives stays for the session, whatever
 * random source or real name later calls pass. Every name is either a system-style handle or one
 * small distortion of the real name or of a common first name, and the helpers rebuild each
 * allowed distortion and compare against it.
 */
package com.prisalor.hauntedcore.identity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.util.RandomSource;

import org.junit.jupiter.api.Test;

class FakeIdentityTest {

    private static final List<String> COMMON_NAMES = List.of("Ethan", "Sarah", "Jacob", "Emily", "Noah", "Olivia",
            "Liam", "Ava", "Mason", "Sophia", "Lucas", "Mia", "Aiden", "Chloe", "Owen", "Grace", "Caleb", "Zoe",
            "Ryan", "Ella", "Nathan", "Hannah", "Tyler", "Dylan");
    /**
     * A fixed prefix, then two to four digits, such as "Guest_123".
     */
    private static final String SYSTEM = "(Player_|Guest_|User_|Account_|Unknown_|temp_user_|test_|NewPlayer|guest|Player)\\d{2,4}";
    private static final String FROM = "oOliIsSeEaAbB";
    private static final String TO = "0011155334488";

    /** One character appended, doubled, dropped or swapped for its lookalike. */
    private static boolean distortionOf(String name, String base) {
        // quote keeps the base literal, so here only an appended underscore or one appended digit
        // matches.
        if (name.equals(base + "_") || name.matches(Pattern.quote(base) + "\\d")) {
            return true;
        }
        for (int i = 0; i < base.length(); i++) {
            String head = base.substring(0, i);
            String tail = base.substring(i + 1);
            char c = base.charAt(i);
            // FROM and TO pair up by index, so "Steve" may become "St3ve", since e maps to 3.
            int look = FROM.indexOf(c);
            if (name.equals(head + c + c + tail) || name.equals(head + tail)
                    || look >= 0 && name.equals(head + TO.charAt(look) + tail)) {
                return true;
            }
        }
        return false;
    }

    private static boolean commonDistortion(String name) {
        return COMMON_NAMES.stream().anyMatch(base -> distortionOf(name, base));
    }

    @Test
    void sameNameUntilReset() {
        FakeIdentity.resetSession();
        String name = FakeIdentity.get(RandomSource.create(1), "Steve");
        assertEquals(name, FakeIdentity.get(RandomSource.create(2), "Alex"));
        FakeIdentity.resetSession();
        assertFalse(FakeIdentity.isGenerated());
    }

    @Test
    void namesAreSystemLookingOrOneDistortion() {
        for (long seed = 0; seed < 2000; seed++) {
            // Each seed starts a fresh session, so a new name is generated for it.
            FakeIdentity.resetSession();
            String name = FakeIdentity.get(RandomSource.create(seed), "Steve");
            assertTrue(name.matches(SYSTEM) || distortionOf(name, "Steve") || commonDistortion(name), name);
            FakeIdentity.resetSession();
            // A blank real name yields no distortion of itself, so only handles or common-name
            // distortions pass.
            String blank = FakeIdentity.get(RandomSource.create(seed), " ");
            assertTrue(blank.matches(SYSTEM) || commonDistortion(blank), blank);
        }
        FakeIdentity.resetSession();
    }
}
