// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads data/<ns>/<dir>/**.json into a map.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.directory = directory;
    }

    @Override
    public void reload(ResourceManager manager) {
        apply(prepare(manager), manager, ProfilerFiller.EMPTY);
    }

    /** Ids drop the directory and the ".json" ending: data/ns/dir/a/b.json is ns:a/b. */
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> out = new HashMap<>();
        String prefix = directory + "/";
        manager.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((file, path) -> {
            String p = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    p.substring(prefix.length(), p.length() - ".json".length()));
            try (Reader reader = ResourceManager.openAsReader(path)) {
                out.put(id, JsonParser.parseReader(reader));
            } catch (Exception e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
            }
        });
        return out;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler);
}
