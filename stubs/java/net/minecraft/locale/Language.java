// Stand-in for Minecraft's Language (Mojang): the English texts of the language files
// assets/NAMESPACE/lang/en_us.json on the classpath, the game's own and each mod's.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        load("minecraft");
    }

    private Language() {
    }

    public static void load(String namespace) {
        InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            TEXTS.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * An unknown key stands for itself, as in the game.
     */
    public static String getOrDefault(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
