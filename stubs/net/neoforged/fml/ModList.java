// Stand-in for FML's ModList: the loaded mods.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Mods keep the order they were added, not FML's dependency sort.
 */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModContainer> mods = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    /** FML lists each mod it loads. */
    public void add(ModContainer mod) {
        mods.add(mod);
    }

    public List<ModContainer> getSortedMods() {
        return mods;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }
}
