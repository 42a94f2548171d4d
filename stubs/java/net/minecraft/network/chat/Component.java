// Stand-in for Minecraft (stubs/): a text, literal or translated through the loaded lang files.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component implements FormattedText {

    /** The loaded en_us.json keys; the host fills it on each resource reload. */
    public static final Map<String, String> LANG = new HashMap<>();

    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    @Override
    public String getString() {
        return args == null ? text : String.format(LANG.getOrDefault(text, text), args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
