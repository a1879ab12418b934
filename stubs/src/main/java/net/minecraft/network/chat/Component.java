// Stand-in for Minecraft 1.20.1's Component (not the real game): literal or translatable text.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final String key;
    private final Object[] arguments;

    private Component(String text, String key, Object[] arguments) {
        this.text = text;
        this.key = key;
        this.arguments = arguments;
    }

    public static Component m_237113_(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component m_237115_(String key) {
        return new Component(null, key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... arguments) {
        return new Component(null, key, arguments);
    }

    public String getString() {
        if (key == null) {
            return text;
        }
        String pattern = Language.getOrDefault(key);
        Object[] shown = Arrays.stream(arguments)
                .map(argument -> argument instanceof Component component ? component.getString() : String.valueOf(argument))
                .toArray();
        try {
            return String.format(Locale.ROOT, pattern, shown);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        // Gives the shown text, whereas Minecraft's components print their contents, style and
        // siblings for debugging.
        return getString();
    }
}
