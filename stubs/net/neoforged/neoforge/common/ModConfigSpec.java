// Stand-in for NeoForge's ModConfigSpec: values with defaults and paths, no file. The host loads the spec
// and sets a value with set() when it reads the file; comments are for that file and are dropped here.
// A value can't be read while its spec isn't loaded.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private boolean loaded;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();

        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String category) {
            path.add(category);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(spec, pathOf(name), defaultValue);
        }

        /**
         * min and max are dropped here, unlike NeoForge, whose spec keeps the range and corrects a
         * value outside it when the config is loaded; here set() and get() pass any integer
         * through unchecked.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(spec, pathOf(name), defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(spec, pathOf(name), defaultValue);
        }

        public ModConfigSpec build() {
            return spec;
        }

        private List<String> pathOf(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return List.copyOf(full);
        }
    }

    public static class ConfigValue<T> {
        private final ModConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(ModConfigSpec spec, List<String> path, T defaultValue) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            if (!spec.loaded) {
                throw new IllegalStateException("Config " + path + " is read before its spec is loaded");
            }
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        public List<String> getPath() {
            return path;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, List<String> path, Boolean defaultValue) {
            super(spec, path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ModConfigSpec spec, List<String> path, Integer defaultValue) {
            super(spec, path, defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ModConfigSpec spec, List<String> path, Double defaultValue) {
            super(spec, path, defaultValue);
        }
    }
}
