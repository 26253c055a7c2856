// Stand-in for Minecraft's ResourceManager: the JSON files of the loaded data packs.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * Packs are folders holding {@code data/<namespace>/...}; a later pack replaces an earlier one's
 * file of the same id.
 */
public class ResourceManager {
    private final List<Path> packs;

    public ResourceManager(List<Path> packs) {
        this.packs = packs;
    }

    /** Files under {@code data/<ns>/<directory>/}, keyed by their full path id, e.g. ns:dir/a.json. */
    public Map<ResourceLocation, Path> listResources(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        for (Path pack : packs) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : (Iterable<Path>) namespaces::iterator) {
                    Path dir = ns.resolve(directory);
                    if (!Files.isDirectory(dir)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(Files::isRegularFile).forEach(f -> {
                            String rel = ns.relativize(f).toString().replace('\\', '/');
                            ResourceLocation id = ResourceLocation.tryParse(ns.getFileName() + ":" + rel);
                            if (id != null && filter.test(id)) {
                                found.put(id, f);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    public static BufferedReader openAsReader(Path file) throws IOException {
        return Files.newBufferedReader(file, StandardCharsets.UTF_8);
    }
}
