package com.prisalor.hauntedcore.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Shared helpers/constants for hauntedcore's own config files.
 */
public final class HauntedCoreConfigSupport {

    /** Category name for the family-wide master switches in hauntedcore's own config file. */
    public static final String GENERAL_CATEGORY = "general";

    private HauntedCoreConfigSupport() {
    }

    /** Opens the family-wide {@code general} category on a ModConfigSpec builder. */
    public static void pushGeneralCategory(ModConfigSpec.Builder builder) {
        // This only pushes; the caller has to pop() after defining its values, or everything
        // defined afterwards stays inside general.
        builder.push(GENERAL_CATEGORY);
    }
}
