package com.prisalor.hauntedcore;

import com.prisalor.hauntedcore.config.HauntedCoreConfigSupport;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * All values are static and collected once into SPEC below, so anything defined on BUILDER after
 * the build call is not part of the registered spec.
 */
public final class HauntedCoreConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // --- General ---
    static {
        HauntedCoreConfigSupport.pushGeneralCategory(BUILDER);
    }
    public static final ModConfigSpec.BooleanValue MASTER_ENABLED = BUILDER
            .comment(
                    "Master kill switch for the whole PrisaLor family's shared behavior (fake presence,",
                    "family-wide event spacing). Individual mods still have their own enabled switch too - this",
                    "one gates the shared core underneath all of them."
            )
            .define("masterEnabled", true);
    // Multiplier consumer mods read to scale their own event frequency up or down - hauntedcore itself
    // doesn't apply this anywhere; each consumer decides for itself exactly how to use it.
    public static final ModConfigSpec.DoubleValue GLOBAL_INTENSITY = BUILDER
            .comment(
                    "Multiplier consumer mods read to scale their own event frequency up or down.",
                    "1.0 is unchanged, 0.0 effectively silences frequency-based events, 2.0 doubles them.",
                    "Each consumer mod decides for itself exactly how (or whether) it applies this."
            )
            .defineInRange("globalIntensity", 1.0, 0.0, 2.0);
    // Minimum seconds between any two PrisaLor family events, across every consumer mod - see
    // EventCoordinator.
    public static final ModConfigSpec.IntValue GLOBAL_COOLDOWN_SECONDS = BUILDER
            .comment(
                    "Minimum seconds between any two PrisaLor family events (see EventCoordinator) - default",
                    "of 90 keeps two different mods' events from ever landing right on top of each other."
            )
            .defineInRange("globalCooldownSeconds", 90, 0, Integer.MAX_VALUE);
    static {
        // Each push needs its matching pop; an unmatched push would nest every later definition
        // under that category.
        BUILDER.pop();
        BUILDER.push("presence");
    }

    // --- Presence ---
    public static final ModConfigSpec.IntValue MIN_PRESENCE_DURATION_TICKS = BUILDER
            .comment(
                    "Minimum ticks (20 ticks/second) the shared fake player identity stays \"present\" once a",
                    "presence window begins. Default of 12000 is 10 minutes."
            )
            .defineInRange("minPresenceDurationTicks", 12000, 20, Integer.MAX_VALUE);
    /**
     * 48000 ticks at 20 ticks per second is 40 minutes; the floor of 20 ticks is one second, the
     * same floor as the minimum.
     */
    public static final ModConfigSpec.IntValue MAX_PRESENCE_DURATION_TICKS = BUILDER
            .comment(
                    "Maximum ticks (20 ticks/second) the shared fake player identity stays \"present\" once a",
                    "presence window begins. Default of 48000 is 40 minutes."
            )
            .defineInRange("maxPresenceDurationTicks", 48000, 20, Integer.MAX_VALUE);
    static {
        BUILDER.pop();
    }

    /**
     * Must stay after every define and the static blocks, because static initializers run in source
     * order and SPEC only covers what BUILDER held up to this point.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private HauntedCoreConfig() {
    }
}
