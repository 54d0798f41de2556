// Stand-in for FML's ModContainer: a loaded mod, its version from META-INF/neoforge.mods.toml, and its configs.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * The version is parsed from META-INF/neoforge.mods.toml at construction, which throws when no
 * entry has this id; getModInfo gives only that version.
 */
public class ModContainer {
    private final String modId;
    private final ArtifactVersion version;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId) {
        this.modId = modId;
        List<Config> mods = new TomlParser().parse(ModContainer.class.getResource("/META-INF/neoforge.mods.toml")).get("mods");
        Config mod = mods.stream().filter(m -> modId.equals(m.get("modId"))).findFirst().orElseThrow();
        this.version = new DefaultArtifactVersion(mod.get("version"));
    }

    public String getModId() {
        return modId;
    }

    public IModInfo getModInfo() {
        return () -> version;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        registerConfig(type, spec, modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    /** FML's config tracker: loads this mod's configs of a type from their files under a folder; a missing file gives the defaults. */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configs) {
            if (config.type() == type) {
                // A missing file reads as empty, so values give defaults; no file is written,
                // unlike FML.
                config.spec().acceptConfig(new TomlParser().parse(configDir.resolve(config.fileName()), FileNotFoundAction.READ_NOTHING));
            }
        }
    }
}
