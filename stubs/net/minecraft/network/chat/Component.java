// Stand-in for Minecraft's Component: chat text, literal or translated, with the text of its siblings.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    /** Translated text: the key's translation with its %s filled by the arguments; an unknown key shows the key. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(() -> String.format(Language.getInstance().getOrDefault(key),
                Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()));
    }
}
