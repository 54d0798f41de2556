// Stand-in for Minecraft's Language: the en_us translations of each listed mod, from assets/<modid>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

/**
 * Holds only en_us files of mods listed at first use, no vanilla keys; mods added later are never
 * read.
 */
public class Language {
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();

    private Language() {
        for (ModContainer mod : ModList.get().getSortedMods()) {
            String file = "/assets/" + mod.getModId() + "/lang/en_us.json";
            try (InputStream in = Language.class.getResourceAsStream(file)) {
                if (in != null) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** The translation of a key, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
