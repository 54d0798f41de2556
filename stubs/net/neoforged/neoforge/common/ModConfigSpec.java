// Stand-in for NeoForge's ModConfigSpec: values defined by a builder and read from a loaded TOML config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Reads each value from the last accepted config on every get, with no caching or correction;
 * out-of-range or wrongly typed entries give their defaults each time, while NeoForge rewrites
 * such entries in the file.
 */
public class ModConfigSpec {
    private UnmodifiableConfig config;

    /** Takes the values of a loaded config file; null unloads them. */
    public void acceptConfig(UnmodifiableConfig config) {
        this.config = config;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment is dropped; nothing is written to a file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.intValue() : null));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(name), defaultValue, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue, v -> v instanceof Boolean b ? b : null));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private String key(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }
    }

    /** A value of the file, or its default when the file lacks it or holds one out of range. */
    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Function<Object, T> read;
        private ModConfigSpec spec;

        ConfigValue(String path, T defaultValue, Function<Object, T> read) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.read = read;
        }

        public T get() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            T value = read.apply(spec.config.get(path));
            return value != null ? value : defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Integer defaultValue, Function<Object, Integer> read) {
            super(path, defaultValue, read);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, Double defaultValue, Function<Object, Double> read) {
            super(path, defaultValue, read);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean defaultValue, Function<Object, Boolean> read) {
            super(path, defaultValue, read);
        }
    }
}
