package com.ixsavan.cosmic;

import com.ixsavan.ESRef;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.lens.LensTier;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registry of cosmic objects. Fed from TWO sources:
 * <ol>
 *   <li><b>datapack</b> ({@code data/<modns>/cosmic_object/*.json}). Parsed by the Codec.</li>
 *   <li><b>external folder</b> ({@code config/exposure_space/objects/*.json}) — user
 *       objects with NO modpack. Loaded during the apply() reload (file name =
 *       id) via the Codec and merged into the same registry map. Created on the
 *       first boot along with README + example. The structure is identical to the
 *       datapack format.</li>
 * </ol>
 */
public class CosmicObjectManager extends SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LoggerFactory.getLogger("IxsaVan/Cosmic");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static final String DIRECTORY = "cosmic_object";

    /** Readme written once on the first boot + reference copy of the format. */
    private static final String EXTERNAL_README = """
=== Exposure: Space — external cosmic objects ===

Drop your own objects here (config/exposure_space/objects/) as .json files —
WITHOUT rebuilding the mod. File name = object id (my_comet.json -> exposure_space:my_comet).
After editing run /reload in game — the registry re-reads and re-syncs to clients.

See objects/example_comet.json.txt for a ready-made example — rename to .json and edit.
""";

    private static final String EXTERNAL_EXAMPLE = """
{
  "name_key": "cosmic.exposure_space.my_comet",
  "description_key": "cosmic.exposure_space.my_comet.desc",
  "type_key": "type.exposure_space.debris",
  "required_tier": "normal",
  "appearance_chance": 0.5,
  "size": 28,
  "base_analysis_ticks": 1800,
  "catalog_texture": "exposure_space:textures/gui/catalog/objects/red_giant.png",
  "rewards": [ { "id": "minecraft:diamond", "count": 1 } ],
  "sky": { "yaw": 120.0, "pitch": -45.0, "spread": 8.0 }
}
""";

    /**
     * Set by whichever constructor ran last, so the listener the game registers replaces any
     * instance get() created lazily earlier.
     */
    private static CosmicObjectManager instance;

    /** RAW source-of-truth: datapack ∪ external, BEFORE the removal filter.
    Needed so refilter(), when removal rules change at runtime, restores the merged
    set instead of re-filtering the already-filtered one. Private. */
    private Map<ResourceLocation, CosmicObject> raw = Map.of();

    /** FILTERED published view — AFTER CosmicRemovals is applied. apply()/refilter()
    rebuild from {@code raw}. Everything else reads only this one. Unmodifiable. */
    private Map<ResourceLocation, CosmicObject> objects = Map.of();

    public CosmicObjectManager() {
        super(GSON, DIRECTORY);
        instance = this;
    }


    /**
     * Falls back to a fresh, empty manager when no listener was constructed yet, so callers never
     * see null.
     */
    public static CosmicObjectManager get() {
        if (instance == null) instance = new CosmicObjectManager();
        return instance;
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler) {
        // Insertion-ordered, so iteration follows datapack order and then the sorted external
        // files. An external file with a datapack id replaces that entry but keeps its original
        // position.
        Map<ResourceLocation, CosmicObject> parsed = new LinkedHashMap<>();
        // Datapack objects via the Codec.
        prepared.forEach((id, json) -> CosmicObject.CODEC
                .parse(JsonOps.INSTANCE, json)
                .resultOrPartial(err -> LOGGER.error("Failed to parse cosmic object {}: {}", id, err))
                .ifPresent(obj -> parsed.put(id, obj)));
        // Taken before the external merge grows the map. If an external file overrides a datapack
        // id, both counts include it, so their sum can exceed the final size.
        int datapackCount = parsed.size();

        // External config/exposure_space/objects — merged into the same map.
        int externalCount = loadExternalObjects(parsed);

        // Must be published before refilter(), which reads only raw.
        raw = Collections.unmodifiableMap(parsed);
        int removed = refilter(); // applies removal rules to produce the published `objects`.
        LOGGER.info("Loaded cosmic objects: {} (datapack: {}, external: {}{})",
                objects.size(), datapackCount, externalCount,
                removed > 0 ? ", removed by datapack: " + removed : "");
    }

    /** Re-derive the filtered {@link #objects} from {@link #raw} + current
    {@link CosmicRemovals}. Called when removal rules change, without a full
    objects re-read, and rebases off {@code raw} every time so deletions never stack
    irreversibly. Returns how many objects were removed (for the log). */
    public int refilter() {
        CosmicRemovals removals = CosmicRemovals.get();
        if (removals.isEmpty()) {
            // Shares the same map instance as raw, so no copy is made when there are no rules.
            objects = raw; // fast path — raw is already unmodifiable.
        } else {
            Map<ResourceLocation, CosmicObject> kept = new LinkedHashMap<>();
            raw.forEach((id, obj) -> {
                if (!removals.removesObject(id, obj)) kept.put(id, obj);
            });
            objects = Collections.unmodifiableMap(kept);
        }
        // Bumps the match generation so matches are recomputed against the new set.
        ExposureCompat.bumpMatchGeneration();
        // Counts hidden entries: 12 raw with 3 matched gives 9 published and returns 3.
        return raw.size() - objects.size();
    }

    /**
     * Reads external objects from {@code config/exposure_space/objects/*.json} into
     * {@code into} (merged into the datapack map). On the first boot it creates the
     * folder + README + example so the user has a copy of the format at hand. The
     * file name is the object id (normalised to lowercase `[a-z0-9._-]`). Parse errors
     * are logged on a single line — one broken file doesn't take down the rest.
     *
     * @return number of external objects successfully loaded.
     */
    private int loadExternalObjects(Map<ResourceLocation, CosmicObject> into) {
        Path root = Platform.getConfigFolder().resolve("exposure_space");
        Path dir = root.resolve("objects");
        try {
            // README and example are written only when the folder itself is missing. Deleting just
            // the README while keeping the folder does not bring it back.
            if (Files.notExists(dir)) {
                Files.createDirectories(dir);
                writeIfAbsent(root.resolve("README.txt"), EXTERNAL_README);
                writeIfAbsent(dir.resolve("example_comet.json.txt"), EXTERNAL_EXAMPLE);
                LOGGER.info("Created the external objects folder: {} (see README.txt)", dir);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to prepare the external objects folder {}: {}", dir, e.toString());
            // Only external objects are skipped here; datapack objects parsed above still load.
            return 0;
        }
        // Single-slot array because the forEach lambda cannot reassign a local counter.
        int[] count = {0};
        try (Stream<Path> stream = Files.list(dir)) {
            // The extension check ignores case, so "Comet.JSON" loads. "example_comet.json.txt"
            // ends in .txt and is never read. Sorting keeps load order stable across reloads.
            stream.filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                  .sorted()
                  .forEach(p -> {
                      // Dropping the last 5 characters removes ".json": "My_Comet.json" becomes
                      // "my_comet".
                      String fileName = p.getFileName().toString();
                      // Strip the ".json" extension to get the object id.
                      String name = fileName.substring(0, fileName.length() - 5).toLowerCase(Locale.ROOT);
                      // Rejects the empty name left by a bare ".json" as well as spaces and other
                      // characters a resource path cannot hold.
                      if (!name.matches("[a-z0-9._-]+")) {
                          LOGGER.warn("Skipping external object with an invalid file name: {}", fileName);
                          return;
                      }
                      ResourceLocation id = ESRef.id(name);
                      // Catching Exception also covers malformed JSON, so one bad file is logged
                      // and the rest still load.
                      try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                          JsonElement json = JsonParser.parseReader(r);
                          // Only a file that produced an object is counted. Parse errors are
                          // logged without incrementing.
                          boolean[] ok = {false};
                          CosmicObject.CODEC.parse(JsonOps.INSTANCE, json)
                                  .resultOrPartial(err -> LOGGER.error("External object {}: {}", fileName, err))
                                  .ifPresent(obj -> { into.put(id, obj); ok[0] = true; });
                          if (ok[0]) count[0]++;
                      } catch (Exception ex) {
                          LOGGER.error("Failed to read external object {}: {}", fileName, ex.toString());
                      }
                  });
        } catch (IOException e) {
            // Any objects merged before the failure stay in the map and are counted.
            LOGGER.warn("Failed to read the external objects folder {}: {}", dir, e.toString());
        }
        return count[0];
    }

    /**
     * Never overwrites an existing file, so a user's edits to the README or example survive later
     * boots.
     */
    private static void writeIfAbsent(Path file, String content) throws IOException {
        if (Files.notExists(file)) {
            Files.writeString(file, content, StandardCharsets.UTF_8);
        }
    }

    /**
     * Empty both for unknown ids and for objects hidden by removal rules.
     */
    public Optional<CosmicObject> byId(ResourceLocation id) {
        return Optional.ofNullable(objects.get(id));
    }

    /** All filtered objects as a read-only view (no re-copying). */
    public Map<ResourceLocation, CosmicObject> all() {
        // Each reload swaps in a new map rather than mutating this one, so a reference held by a
        // caller stays a snapshot of the earlier state.
        return objects;
    }

    public Set<ResourceLocation> ids() {
        return objects.keySet();
    }

    /** The subset that this lens can see at all. */
    public List<ResourceLocation> detectableBy(LensTier lens) {
        // Result order follows the published map's order.
        List<ResourceLocation> out = new ArrayList<>();
        objects.forEach((id, obj) -> {
            if (lens.canDetect(obj.requiredTier())) out.add(id);
        });
        return out;
    }

    /** Identifier of the reload listener. */
    public static ResourceLocation listenerId() {
        return ESRef.id("cosmic_objects");
    }
}
