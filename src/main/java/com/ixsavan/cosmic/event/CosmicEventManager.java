package com.ixsavan.cosmic.event;

import com.ixsavan.ESRef;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicRemovals;
import com.ixsavan.integration.exposure.ExposureCompat;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.saveddata.SavedData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cosmic event manager: loads JSON events from {@code cosmic_event/} datapack files and from an
 * external config folder, and picks a deterministic event of the day.
 *
 * The natural event is a pure function of (world seed, day index), so it is stable across
 * restarts. Events are only rolled if {@code ESConfig.eventsEnabled} is set.
 *
 * The event's {@code exclusiveObjects} decide which exclusive objects are hidden on a given day
 * ({@link #hiddenObjectsForDay}). {@link Overrides} stores forced events per day in the level's
 * saved data.
 */
public class CosmicEventManager extends SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LoggerFactory.getLogger("IxsaVan/Events");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static final String DIRECTORY = "cosmic_event";

    /** Readme and example written into the external events folder under config/ when it is first
     *  created. */
    private static final String EXTERNAL_README =
            "=== Exposure: Space — external cosmic events ===\n\n"
            + "Drop your own night-sky events here (config/exposure_space/events/) as .json files —\n"
            + "WITHOUT rebuilding the mod. File name = event id (my_event.json -> exposure_space:my_event).\n"
            + "After editing run /reload in game.\n\n"
            + "See events/example_event.json.txt for a ready-made example — rename to .json to enable.\n"
            + "Force an event in game: /exposurespace event start exposure_space:my_event\n";
    private static final String EXTERNAL_EXAMPLE =
            "{\n"
            + "  \"name_key\": \"event.exposure_space.my_event\",\n"
            + "  \"weight\": 10,\n"
            + "  \"luck_multiplier\": 2.0,\n"
            + "  \"analysis_speed_multiplier\": 2.0,\n"
            + "  \"exclusive_objects\": [ \"exposure_space:my_comet\" ]\n"
            + "}\n";

    private static CosmicEventManager instance;

    /** Full set from the last {@link #apply}; kept so {@link #refilter()} can recompute
     *  {@link #events} without re-reading files. */
    private Map<ResourceLocation, CosmicEvent> raw = Map.of();
    /** Event set after the removal filter. */
    private Map<ResourceLocation, CosmicEvent> events = Map.of();
    /** Union of all {@code exclusiveObjects} across the event set. */
    private Set<ResourceLocation> allExclusive = Set.of();
    /** Sorted by id so the weighted pick does not depend on load order. */
    private List<Map.Entry<ResourceLocation, CosmicEvent>> sortedEvents = List.of();
    private int totalWeight = 0;

    public CosmicEventManager() {
        super(GSON, DIRECTORY);
        // The most recently constructed manager becomes the shared instance returned by get().
        instance = this;
    }

    public static CosmicEventManager get() {
        // Until a reload calls apply, a lazily created manager has no events.
        if (instance == null) instance = new CosmicEventManager();
        return instance;
    }

    public static ResourceLocation listenerId() {
        return ESRef.id("cosmic_events");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager,
            ProfilerFiller profiler) {
        Map<ResourceLocation, CosmicEvent> parsed = new LinkedHashMap<>();
        // Parse errors are logged. The event is kept only if the codec still yields a partial
        // result.
        prepared.forEach((id, json) -> CosmicEvent.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(err -> LOGGER.error("Failed to parse cosmic event {}: {}", id, err))
                .ifPresent(ev -> parsed.put(id, ev)));
        int datapackCount = parsed.size();

        // External event folder: loaded after datapacks, so an external event replaces a datapack
        // event with the same id. Removals are applied afterwards by id, regardless of source.
        int external = loadExternalEvents(parsed);

        // raw must be set before refilter, which rebuilds everything from it.
        this.raw = Collections.unmodifiableMap(parsed);
        // Apply the removal-list filter.
        int removed = refilter();
        LOGGER.info("Loaded cosmic events: {} (datapack: {}, external: {}{}); exclusive objects: {}",
                events.size(), datapackCount, external,
                removed > 0 ? ", removed by datapack: " + removed : "",
                allExclusive.size());
    }

    /** Recomputes {@link #events}, the exclusive objects and the weights from the current
     *  {@link #raw} and {@link CosmicRemovals}, without re-reading files.
     *  Returns the number of removed events. */
    public int refilter() {
        CosmicRemovals removals = CosmicRemovals.get();
        if (removals.isEmpty()) {
            // Shares the unmodifiable raw map; events and raw are then the same instance.
            this.events = this.raw;   // no removals → no copy necessary
        } else {
            Map<ResourceLocation, CosmicEvent> kept = new LinkedHashMap<>();
            raw.forEach((id, ev) -> { if (!removals.removesEvent(id)) kept.put(id, ev); });
            this.events = Collections.unmodifiableMap(kept);
        }

        Set<ResourceLocation> excl = new HashSet<>();
        events.values().forEach(ev -> excl.addAll(ev.exclusiveObjects()));
        this.allExclusive = Collections.unmodifiableSet(excl);

        List<Map.Entry<ResourceLocation, CosmicEvent>> sorted = new ArrayList<>(events.entrySet());
        // Sorting by the string form makes the weighted pick independent of load order and of the
        // map's iteration order.
        sorted.sort(Map.Entry.comparingByKey(Comparator.comparing(ResourceLocation::toString)));
        this.sortedEvents = List.copyOf(sorted);
        int w = 0;
        // Negative weights count as 0 here, matching the subtraction in naturalEventForDay.
        for (var e : sorted) w += Math.max(0, e.getValue().weight());
        this.totalWeight = w;

        // The natural schedule changed → the cached event-of-the-day can be different.
        invalidateDayCache();
        // Number of events dropped by the removal filter; 0 when nothing is removed.
        return raw.size() - events.size();
    }

    /** Creates {@code config/exposure_space/events/} (+ README and example) and loads JSON files
     *  from there. Mutates {@code into}; returns the number of external events. */
    private int loadExternalEvents(Map<ResourceLocation, CosmicEvent> into) {
        Path root = Platform.getConfigFolder().resolve("exposure_space");
        Path dir = root.resolve("events");
        try {
            // README and example are written only when the folder itself is created. Deleting just
            // those files does not bring them back.
            if (Files.notExists(dir)) {
                Files.createDirectories(dir);
                if (Files.notExists(dir.resolve("README.txt"))) {
                    Files.writeString(dir.resolve("README.txt"), EXTERNAL_README, StandardCharsets.UTF_8);
                }
                if (Files.notExists(dir.resolve("example_event.json.txt"))) {
                    Files.writeString(dir.resolve("example_event.json.txt"), EXTERNAL_EXAMPLE, StandardCharsets.UTF_8);
                }
                LOGGER.info("Created the external events folder: {}", dir);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to prepare the external events folder {}: {}", dir, e.toString());
            // If the folder cannot be prepared, only the datapack events are kept.
            return 0;
        }
        // Array holder because the counter is changed inside a lambda.
        int[] count = {0};
        try (Stream<Path> stream = Files.list(dir)) {
            // The suffix check ignores case, so NAME.JSON is accepted too. Files are processed in
            // path order, so a later file wins when two names collide.
            stream.filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                    .sorted()
                    .forEach(p -> {
                        String fileName = p.getFileName().toString();
                        // Drops the 5-character ".json" suffix and lowercases, so My_Event.Json
                        // becomes the id path my_event.
                        String name = fileName.substring(0, fileName.length() - 5).toLowerCase(Locale.ROOT);
                        // Names with characters outside a-z, 0-9, '.', '_' and '-' are skipped
                        // without a log entry.
                        if (!name.matches("[a-z0-9._-]+")) return;
                        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                            JsonElement json = JsonParser.parseReader(r);
                            CosmicEvent.CODEC.parse(JsonOps.INSTANCE, json)
                                    .resultOrPartial(err -> LOGGER.error("External event {}: {}", fileName, err))
                                    .ifPresent(ev -> {
                                        into.put(ESRef.id(name), ev);
                                        count[0]++;
                                    });
                        } catch (Exception ex) {
                            LOGGER.error("Failed to read external event {}: {}", fileName, ex.toString());
                        }
                    });
        } catch (IOException e) {
            LOGGER.warn("Failed to read the external events folder {}: {}", dir, e.toString());
        }
        return count[0];
    }

    public Map<ResourceLocation, CosmicEvent> all() {
        return events;
    }

    public Optional<CosmicEvent> byId(ResourceLocation id) {
        return Optional.ofNullable(events.get(id));
    }

    /** Union of exclusiveObjects of all events. */
    public Set<ResourceLocation> allExclusiveObjects() {
        return allExclusive;
    }

    /* ---------------- deterministic schedule ---------------- */

    /**
     * Day cache: a few per-(dimension, day) slots holding the event id and the hidden set, replaced
     * round-robin. Cleared whenever the events or the overrides change.
     */
    private static final class DaySlot {
        ResourceLocation dimension;
        long day;
        Optional<ResourceLocation> eventId;
        Set<ResourceLocation> hidden;
    }
    private static final int DAY_CACHE_SLOTS = 4;
    private final DaySlot[] dayCache = new DaySlot[DAY_CACHE_SLOTS];
    private int dayCacheCursor = 0; // round-robin replacement index

    private void invalidateDayCache() {
        for (int i = 0; i < DAY_CACHE_SLOTS; i++) dayCache[i] = null;
        // The hidden sets may change → bump the Exposure match generation as well.
        ExposureCompat.bumpMatchGeneration();
    }

    /** Returns the cache slot for the level's dimension and the day; on a miss the event and the
     *  hidden set are computed together and stored. */
    private DaySlot slotFor(ServerLevel level, long day) {
        ResourceLocation dim = level.dimension().location();
        for (int i = 0; i < DAY_CACHE_SLOTS; i++) {
            DaySlot s = dayCache[i];
            // The dimension is part of the key because overrides live in each level's own data
            // storage.
            if (s != null && s.day == day && dim.equals(s.dimension)) return s;
        }
        DaySlot s = new DaySlot();
        s.dimension = dim;
        s.day = day;
        s.eventId = computeEventIdForDay(level, day);
        s.hidden = computeHiddenForDay(s.eventId);
        // Slots are keyed by (dimension, day). A fifth distinct key overwrites the oldest slot.
        dayCache[dayCacheCursor] = s;
        dayCacheCursor = (dayCacheCursor + 1) % DAY_CACHE_SLOTS;
        return s;
    }

    /** The forced or, if none, the naturally computed event id for the day. Empty if cosmic events
     *  are disabled or none are loaded. */
    public Optional<ResourceLocation> eventIdForDay(ServerLevel level, long day) {
        // Checked before the cache, so disabling events takes effect immediately without touching
        // cached slots.
        if (!ESConfig.get().eventsEnabled || events.isEmpty()) return Optional.empty();
        return slotFor(level, day).eventId;
    }

    public Optional<CosmicEvent> eventForDay(ServerLevel level, long day) {
        return eventIdForDay(level, day).flatMap(this::byId);
    }

    /**
     * Which exclusive objects are hidden on the given day: all of them, except the exclusive
     * objects of the day's event. With events disabled or none loaded, all are hidden.
     */
    public Set<ResourceLocation> hiddenObjectsForDay(ServerLevel level, long day) {
        if (allExclusive.isEmpty()) return Set.of();
        // The shared unmodifiable set is returned directly, without a copy.
        if (!ESConfig.get().eventsEnabled || events.isEmpty()) return allExclusive;
        return slotFor(level, day).hidden;
    }

    private Set<ResourceLocation> computeHiddenForDay(Optional<ResourceLocation> eventId) {
        if (allExclusive.isEmpty()) return Set.of();
        CosmicEvent ev = eventId.map(events::get).orElse(null);
        // An event without exclusive objects reveals nothing.
        if (ev == null || ev.exclusiveObjects().isEmpty()) {
            // No event (or one without exclusive objects) → every exclusive object stays hidden.
            return allExclusive;
        }
        Set<ResourceLocation> hidden = new HashSet<>(allExclusive);
        hidden.removeAll(ev.exclusiveObjects());
        return Collections.unmodifiableSet(hidden);
    }

    private Optional<ResourceLocation> computeEventIdForDay(ServerLevel level, long day) {
        Overrides ov = Overrides.get(level);
        String forced = ov.forDay(day);
        if (forced != null) {
            // An empty string is a forced "no event", which differs from a missing override
            // (null).
            if (forced.isEmpty()) return Optional.empty();
            ResourceLocation id = ResourceLocation.tryParse(forced);
            // A forced id that no longer exists, including one dropped by the removal filter,
            // means no event that day. It does not fall back to the natural schedule.
            return id != null && events.containsKey(id) ? Optional.of(id) : Optional.empty();
        }
        return naturalEventForDay(level.getSeed(), day);
    }

    /** Event id for the level's current day. */
    public Optional<ResourceLocation> activeEventId(ServerLevel level) {
        // Day index is the level's day time divided by 24000 ticks, so day time 50000 is day 2.
        return eventIdForDay(level, level.getDayTime() / 24000L);
    }

    /** Natural schedule: chance die-roll + weighted {@link #sortedEvents} drawing. */
    private Optional<ResourceLocation> naturalEventForDay(long worldSeed, long day) {
        // Hash of (world seed, day), so the schedule is stable across restarts.
        long seed = mix(worldSeed ^ (day * 0x9E3779B97F4A7C15L));
        // Top 24 bits of the hash as a fraction in [0, 1): for example, 0x800000 gives 0.5, and
        // 0xFFFFFF gives just under 1.
        float roll = ((seed >>> 40) & 0xFFFFFF) / (float) 0x1000000;
        int chance = Math.max(0, Math.min(100, ESConfig.get().eventChancePercent));
        // The chance is clamped to 0..100. At 0 no day rolls an event; at 100 every day passes,
        // since roll is always below 1.
        if (roll >= chance / 100f) return Optional.empty();
        if (totalWeight <= 0) return Optional.empty();
        // Re-mixed so the weighted pick does not correlate with the bits already used for the
        // chance roll.
        long pickSeed = mix(seed ^ 0xC2B2AE3D27D4EB4FL);
        // floorMod keeps the result in [0, totalWeight) even when pickSeed is negative.
        int pick = Math.floorMod(pickSeed, totalWeight);
        // Walks the id-sorted list subtracting weights. With weights a=10, b=0, c=5 (total 15),
        // pick 12 goes 2, 2, -3 and lands on c. A weight of 0 or below can never be chosen.
        for (var e : sortedEvents) {
            pick -= Math.max(0, e.getValue().weight());
            if (pick < 0) return Optional.of(e.getKey());
        }
        return Optional.empty();
    }

    /** MurmurHash3 fmix64 finalizer — event hash. */
    private static long mix(long z) {
        z ^= z >>> 33; z *= 0xff51afd7ed558ccdL;
        z ^= z >>> 33; z *= 0xc4ceb9fe1a85ec53L;
        return z ^ (z >>> 33);
    }

    /* ---------------- forced override ---------------- */

    public void force(ServerLevel level, String eventIdOrEmpty, int days) {
        long today = level.getDayTime() / 24000L;
        Overrides ov = Overrides.get(level);
        // Any days value of 0 or below still forces today.
        for (int i = 0; i < Math.max(1, days); i++) {
            ov.set(today + i, eventIdOrEmpty); // "" = no event on that day
        }
        invalidateDayCache();
    }

    public void clearForce(ServerLevel level) {
        // Only today's override is removed; overrides already set for later days stay in place.
        Overrides.get(level).clear(level.getDayTime() / 24000L);
        invalidateDayCache();
    }

    /**
     * Saved data with forced event ids per day, stored in the level's data storage.
     */
    public static class Overrides extends SavedData {
        private static final String KEY = "exposure_space_event_overrides";
        private final Map<Long, String> byDay = new HashMap<>(); // "" = no event

        public static Overrides get(ServerLevel level) {
            return level.getDataStorage().computeIfAbsent(OVERRIDES_FACTORY, KEY);
        }

        public String forDay(long day) {
            return byDay.get(day); // null = no override → natural schedule
        }

        public void set(long day, String eventId) {
            byDay.put(day, eventId);
            setDirty();
        }

        public void clear(long day) {
            byDay.remove(day);
            setDirty();
        }

        public static Overrides load(CompoundTag tag, HolderLookup.Provider registries) {
            Overrides ov = new Overrides();
            CompoundTag map = tag.getCompound("days");
            for (String k : map.getAllKeys()) {
                // Keys that do not parse as a day number are skipped on load.
                try { ov.byDay.put(Long.parseLong(k), map.getString(k)); }
                catch (NumberFormatException ignored) {}
            }
            return ov;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            CompoundTag map = new CompoundTag();
            // Compound tag keys are strings, so day numbers are stored as their decimal text.
            byDay.forEach((day, id) -> map.putString(Long.toString(day), id));
            tag.put("days", map);
            return tag;
        }
    }

    private static final SavedData.Factory<Overrides> OVERRIDES_FACTORY =
            new SavedData.Factory<>(Overrides::new, Overrides::load, DataFixTypes.SAVED_DATA_COMMAND_STORAGE);
}
