package com.prisalor.hauntedcore;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(HauntedCoreMod.MOD_ID)
public class HauntedCoreMod {

    public static final String MOD_ID = "hauntedcore";

    private static final Logger LOGGER = LogUtils.getLogger();

    // The constructor receives the mod event bus and the ModContainer.
    public HauntedCoreMod(IEventBus modEventBus, ModContainer modContainer) {
        // Payload handlers have to be registered on the mod bus during
        // RegisterPayloadHandlersEvent, before any connection negotiates channels.
        modEventBus.addListener(HauntedCoreNetworking::onRegisterPayloadHandlers);

        // Registered as a COMMON config, so a dedicated server loads it too (the game-time track reads
        // it there), and these values belong to each local installation rather than being synced
        // from a server.
        modContainer.registerConfig(ModConfig.Type.COMMON, HauntedCoreConfig.SPEC);

        LOGGER.info("Haunted Core initialized.");
    }
}
