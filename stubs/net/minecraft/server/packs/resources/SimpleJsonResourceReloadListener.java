// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads data/<ns>/<dir>/**.json into a map.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener {
    private final String directory;

    /**
     * The Gson argument is ignored; files are parsed with JsonParser.
     */
    public SimpleJsonResourceReloadListener(Gson gson, String directory) { this.directory = directory; }

    // data/ns/<directory>/a/b.json is ns:a/b; a later pack's file replaces an earlier one's.
    public void reload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> prepared = new HashMap<>();
        Pattern name = Pattern.compile("([^/]+)/" + Pattern.quote(directory) + "/(.+)\\.json");
        for (Path data : manager.packs().stream().map(pack -> pack.resolve("data")).filter(Files::isDirectory).toList()) {
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.toList()) {
                    Matcher m = name.matcher(data.relativize(file).toString().replace('\\', '/'));
                    ResourceLocation id = m.matches() ? ResourceLocation.tryParse(m.group(1) + ":" + m.group(2)) : null;
                    if (id == null) continue;
                    try {
                        prepared.put(id, JsonParser.parseString(Files.readString(file)));
                    } catch (Exception e) {
                        LoggerFactory.getLogger(getClass()).error("Couldn't parse data file {} from {}", id, file, e);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Reading and applying happen in one synchronous call here, unlike Minecraft's staged
        // prepare and apply reload, and the profiler is always empty.
        apply(prepared, manager, ProfilerFiller.EMPTY);
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler);
}
