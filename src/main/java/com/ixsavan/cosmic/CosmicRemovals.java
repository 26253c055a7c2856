package com.ixsavan.cosmic;

import com.ixsavan.ESRef;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Datapack-editable "what to REMOVE from the catalogue" lists. Rule files live in
 * {@code data/.../cosmic_removals/*.json}; on every reload this listener re-reads the
 * rules and re-filters the object and event catalogues.
 *
 * <p>Two removal kinds:
 * <ul>
 *   <li><b>objects</b> (catalogue items): removed by explicit object-id, by object
 *       category, and/or by the object's lens-tier gate;</li>
 *   <li><b>events</b> (cosmic events): removed by explicit event-id only.</li>
 * </ul>
 *
 * <h3>JSON rule format ({@code data/<ns>/cosmic_removals/<anything>.json})</h3>
 * Every key is optional; unions across all loaded files:
 * <pre>{@code
 * {
 *   "objects": ["exposure_space:warped_collapse"],  // object ids to hide
 *   "types":  ["type.exposure_space.debris"],       // object categories to hide ("debris" or full key)
 *   "tiers":  ["normal"],                            // object required-lens tiers to hide
 *   "events": ["exposure_space:fast_radio_burst"],  // event ids to hide
 *   "all_objects": false,                            // hide EVERY object
 *   "all_events": false                              // hide EVERY event
 * }
 * }</pre>
 */
public class CosmicRemovals extends SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LoggerFactory.getLogger("IxsaVan/Removals");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static final String DIRECTORY = "cosmic_removals";

    /**
     * Last constructed instance wins; get() creates an empty one if none exists yet.
     */
    private static CosmicRemovals instance;

    /** One parsed rule file (all fields optional, defaulting empty / false). */
    public record Rule(List<ResourceLocation> objects,
                       List<String> types,
                       List<String> tiers,
                       List<ResourceLocation> events,
                       boolean allObjects,
                       boolean allEvents) {
        /**
         * Every field is optional, so an empty JSON object is a valid rule that removes nothing.
         */
        public static final Codec<Rule> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                ResourceLocation.CODEC.listOf().optionalFieldOf("objects", List.of()).forGetter(Rule::objects),
                Codec.STRING.listOf().optionalFieldOf("types", List.of()).forGetter(Rule::types),
                Codec.STRING.listOf().optionalFieldOf("tiers", List.of()).forGetter(Rule::tiers),
                ResourceLocation.CODEC.listOf().optionalFieldOf("events", List.of()).forGetter(Rule::events),
                Codec.BOOL.optionalFieldOf("all_objects", false).forGetter(Rule::allObjects),
                Codec.BOOL.optionalFieldOf("all_events", false).forGetter(Rule::allEvents)
        ).apply(inst, Rule::new));
    }

    // Merged (union across all loaded files). Unmodifiable on publish.
    private Set<ResourceLocation> objectIds = Set.of();
    /**
     * "type.exposure_space.debris" and "debris" are both stored as "debris".
     */
    private Set<String> typeKeys = Set.of();   // normalised to the last '.' segment, lowercase
    private Set<String> tiers = Set.of();      // lens-tier serialized names, lowercase
    private Set<ResourceLocation> eventIds = Set.of();
    private boolean allObjects = false;
    private boolean allEvents = false;

    public CosmicRemovals() {
        super(GSON, DIRECTORY);
        instance = this;
    }

    public static CosmicRemovals get() {
        if (instance == null) instance = new CosmicRemovals();
        return instance;
    }

    public static ResourceLocation listenerId() {
        return ESRef.id(DIRECTORY);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler) {
        // Fresh sets on every reload, so rules from files that were removed stop applying.
        Set<ResourceLocation> objs = new HashSet<>();
        Set<String> types = new HashSet<>();
        Set<String> lensTiers = new HashSet<>();
        Set<ResourceLocation> events = new HashSet<>();
        // {allObjects, allEvents} packed into a 2-slot array so the flags can be
        // updated from inside the lambda (local variables can't be reassigned there).
        boolean[] wipe = {false, false};

        // resultOrPartial logs errors yet still merges whatever part of a file did parse. A file
        // that yields nothing contributes nothing.
        prepared.forEach((id, json) -> Rule.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(err -> LOGGER.error("Failed to parse removal rule {}: {}", id, err))
                .ifPresent(rule -> {
                    objs.addAll(rule.objects());
                    rule.types().forEach(t -> types.add(normaliseType(t)));
                    rule.tiers().forEach(t -> lensTiers.add(t.toLowerCase(Locale.ROOT)));
                    events.addAll(rule.events());
                    // OR-ed across files: any single file with true hides everything, and no other
                    // file can turn it back off.
                    wipe[0] |= rule.allObjects();
                    wipe[1] |= rule.allEvents();
                }));

        // The new rules are published only after all files are merged, so refilter() below never
        // sees a half-built set.
        this.objectIds = Collections.unmodifiableSet(objs);
        this.typeKeys = Collections.unmodifiableSet(types);
        this.tiers = Collections.unmodifiableSet(lensTiers);
        this.eventIds = Collections.unmodifiableSet(events);
        this.allObjects = wipe[0];
        this.allEvents = wipe[1];

        // Log the merged result (only when there's something to say).
        if (!prepared.isEmpty()) LOGGER.info(
                "Loaded {} removal rule file(s): {} object id(s), {} type(s), {} tier(s), {} event id(s){}{}",
                prepared.size(), objectIds.size(), typeKeys.size(), tiers.size(), eventIds.size(),
                allObjects ? ", ALL OBJECTS REMOVED" : "", allEvents ? ", ALL EVENTS REMOVED" : "");

        // Re-filter both catalogues against the new rules; refilter() always rebuilds
        // from the unfiltered set, so running it again is harmless.
        CosmicObjectManager.get().refilter();
        // The object catalogue is refiltered against its current raw set. If objects reload after
        // this, their own apply() filters again with these rules.
        CosmicEventManager.get().refilter();
    }

    /** Map an object category id (full key or bare suffix) to its lowercase last-'.' segment. */
    private static String normaliseType(String raw) {
        // Lowercased, then the text after the last dot. "Type.ES.Debris" gives "debris". A
        // trailing dot such as "foo." gives an empty key.
        String s = raw.toLowerCase(Locale.ROOT);
        int dot = s.lastIndexOf('.');
        return dot >= 0 ? s.substring(dot + 1) : s;
    }

    /** Should this object be hidden from the public catalogue by the current rules? */
    public boolean removesObject(ResourceLocation id, CosmicObject obj) {
        // Any single match hides the object, and the flag and id checks run before the string
        // work.
        if (allObjects) return true;
        if (objectIds.contains(id)) return true;
        // Both sides go through the same normalisation, so categories from different namespaces
        // that share a last segment are hidden together.
        if (!typeKeys.isEmpty() && typeKeys.contains(normaliseType(obj.typeKey()))) return true;
        // Rule tiers are lowercased on load and compared exactly with the tier's serialized name.
        return !tiers.isEmpty() && tiers.contains(obj.requiredTier().getSerializedName());
    }

    /** Should this event be hidden from the public catalogue by the current rules? */
    public boolean removesEvent(ResourceLocation id) {
        return allEvents || eventIds.contains(id);
    }

    /** True when no rule set anything — lets the manager skip the per-object scan (fast path). */
    public boolean isEmpty() {
        // Also drives toString's "[empty]"/"[active]" label.
        return !allObjects && !allEvents && objectIds.isEmpty() && typeKeys.isEmpty() && tiers.isEmpty() && eventIds.isEmpty();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + (isEmpty() ? "[empty]" : "[active]");
    }
}
