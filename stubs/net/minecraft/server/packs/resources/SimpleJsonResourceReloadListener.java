// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads data/<ns>/<dir>/**.json into a map.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener {
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) { this.directory = directory; }

    // data/ns/<directory>/a/b.json is ns:a/b; a later pack's file replaces an earlier one's.
    public void reload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> prepared = new HashMap<>();
        for (Path data : manager.packs().stream().map(pack -> pack.resolve("data")).filter(Files::isDirectory).toList()) {
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                    String[] parts = data.relativize(file).toString().replace('\\', '/').split("/", 2);
                    ResourceLocation id = parts.length < 2 || !parts[1].startsWith(directory + "/") ? null
                            : ResourceLocation.tryParse(parts[0] + ":" + parts[1].substring(directory.length() + 1, parts[1].length() - ".json".length()));
                    if (id != null) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            prepared.put(id, JsonParser.parseReader(reader));
                        } catch (Exception e) {
                            LoggerFactory.getLogger(getClass()).error("Couldn't parse data file {} from {}", id, file, e);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        apply(prepared, manager, ProfilerFiller.EMPTY);
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler);
}
