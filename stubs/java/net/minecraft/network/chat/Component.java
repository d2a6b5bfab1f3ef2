// Stand-in for Minecraft's Component (Mojang): literal or translated text with appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public static Component literal(String text) {
        return new Component(text, null, null);
    }

    public static Component empty() {
        return literal("");
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Arguments fill the %s places of the translation; a component argument gives its own text.
     */
    public String getString() {
        // String.format throws here when a placeholder has no fitting argument; the game catches
        // such a format error and shows the text unformatted.
        StringBuilder result = new StringBuilder(key == null ? text : String.format(Locale.ROOT,
                Language.getOrDefault(key),
                Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray()));
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }
}
