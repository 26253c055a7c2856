// Stand-in for Minecraft's chat Component: literal or translated (en_us) text with siblings.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.mojang.brigadier.Message;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public record Component(String text, Object[] args, boolean translate, List<Component> siblings) implements Message {
    private static final Map<String, String> LANGUAGE = readLanguage();

    public static Component translatable(String key, Object... args) { return new Component(key, args, true, new ArrayList<>()); }

    public static Component literal(String text) { return new Component(text, new Object[0], false, new ArrayList<>()); }

    @SuppressWarnings("unchecked")
    private static Map<String, String> readLanguage() {
        // Only this mod's en_us file is loaded, and a key it lacks shows as the key itself;
        // Minecraft also has its own translations and the chosen language.
        try (Reader reader = new InputStreamReader(Component.class.getResourceAsStream("/assets/exposure_space/lang/en_us.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        String shown = text;
        if (translate) {
            shown = LANGUAGE.getOrDefault(text, text);
            try {
                shown = String.format(shown, Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
            } catch (IllegalFormatException e) {
                // A pattern that does not fit its arguments is shown as it is.
            }
        }
        return shown + siblings.stream().map(Component::getString).collect(Collectors.joining());
    }

    public String toString() { return getString(); }
}
