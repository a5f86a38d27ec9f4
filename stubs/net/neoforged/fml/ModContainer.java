// Stand-in for the loader's ModContainer on one side of the game: records the configs a mod registers and
// loads those that side reads; a dedicated server reads every kind but CLIENT configs.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Dist dist;

    public ModContainer(Dist dist) {
        this.dist = dist;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
        spec.setLoaded(dist == Dist.CLIENT || type != ModConfig.Type.CLIENT);
    }

    public ModConfigSpec getConfig(ModConfig.Type type) {
        return configs.get(type);
    }
}
