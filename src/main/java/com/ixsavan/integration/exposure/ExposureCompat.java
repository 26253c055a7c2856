package com.ixsavan.integration.exposure;

import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.item.TelescopicLensItem;
import com.ixsavan.lens.LensTier;
import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Integration with Exposure. Exposure's per-stack components are read by encoding them with their
 * DataComponentType codec to NBT and pulling fields by name, so no Exposure classes are needed
 * to read them. The Level passed to the matching functions selects the client or server cosmic
 * registry and the source of objects hidden on the capture day.
 */
public final class ExposureCompat {
    // Exposure item ids and the Expanded lens id.
    public static final String CAMERA_ID = "exposure:camera";
    public static final String SPACE_FILTER_ID = "exposure_space:space_filter";
    public static final ResourceLocation EXPANDED_T1_LENS =
            ResourceLocation.fromNamespaceAndPath("exposure_expanded", "telescopic_lens");

    // Fraction of an object's spread within which a capture counts as a match.
    public static final double CAPTURE_SPREAD_FACTOR = 0.5;

    // Cached per-frame matches compare against this generation; bumping it invalidates them.
    private static volatile int matchGeneration = 0;

    public static int matchGeneration() {
        return matchGeneration;
    }

    public static synchronized void bumpMatchGeneration() {
        // Every cached result compared against the old generation is recomputed on its next check.
        // Synchronized, as the client and server threads may both bump at once.
        matchGeneration++;
    }

    public static final Set<String> CAMERA_IDS =
            Set.of(CAMERA_ID, "exposure_polaroid:instant_camera");

    public static final Set<String> PHOTOGRAPH_IDS = Set.of("exposure:photograph", "exposure:aged_photograph", "exposure:stacked_photographs");

    public static final Set<String> SINGLE_PHOTOGRAPH_IDS = Set.of("exposure:photograph", "exposure:aged_photograph");

    // Exposure data-component type ids.
    private static final ResourceLocation C_PHOTOGRAPH_FRAME = ResourceLocation.fromNamespaceAndPath("exposure", "photograph_frame");
    private static final ResourceLocation C_FILM_FRAMES = ResourceLocation.fromNamespaceAndPath("exposure", "film_frames");
    private static final ResourceLocation C_CAMERA_LENS = ResourceLocation.fromNamespaceAndPath("exposure", "camera_lens");
    private static final ResourceLocation C_CAMERA_FILTER = ResourceLocation.fromNamespaceAndPath("exposure", "camera_filter");
    private static final ResourceLocation C_CAMERA_ACTIVE = ResourceLocation.fromNamespaceAndPath("exposure", "camera_active");

    // ---- Registry access ------------------------------------------------------
    // registryFor(world) supplies the cosmic objects; hiddenObjectsFor(world, day) subtracts those
    // hidden on the capture day.
    // Client-side registry source; null when unset.
    @Nullable
    public static volatile Supplier<Map<ResourceLocation, CosmicObject>> clientRegistrySupplier;
    // Client-side source of the objects hidden on the capture day; null when unset.
    @Nullable
    public static volatile Supplier<Set<ResourceLocation>> clientHiddenObjects;

    private ExposureCompat() {
    }

    /**
     * True when this stack is an Exposure or compatible camera.
     */
    public static boolean isExposureCamera(ItemStack stack) {
        // The empty check comes first, so an empty stack never matches even if its item id would.
        return !stack.isEmpty() && CAMERA_IDS.contains(idOf(stack));
    }

    /**
     * True for an Exposure photograph item (single, aged or stacked).
     */
    public static boolean isExposurePhotograph(ItemStack stack) {
        return !stack.isEmpty() && PHOTOGRAPH_IDS.contains(idOf(stack));
    }

    public static boolean isSinglePhotograph(ItemStack stack) {
        return !stack.isEmpty() && SINGLE_PHOTOGRAPH_IDS.contains(idOf(stack));
    }

    private static String idOf(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }

    // ---- Lens tiers -------------------------------------------------------------
    // Maps a lens item id to its tier: null id → null, the Expanded T1 lens → BAD,
    // otherwise TelescopicLensItem.tierOf of that item.
    public static @Nullable LensTier lensTierOfId(@Nullable ResourceLocation id) {
        if (id == null) return null;
        if (EXPANDED_T1_LENS.equals(id)) return LensTier.BAD;
        // The Expanded T1 lens is checked before the generic lookup because it always maps to BAD.
        return TelescopicLensItem.tierOf(new ItemStack(BuiltInRegistries.ITEM.get(id)));
    }

    /**
     * The installed lens's tier, or null when no lens is installed or it has no tier.
     * Reads the camera_lens component's item id.
     */
    public static @Nullable LensTier installedLensTier(ItemStack cameraStack, HolderLookup.Provider reg) {
        // Returns null both when no lens is stored and when the stored item has no tier.
        return readStoredItemId(cameraStack, C_CAMERA_LENS, reg).map(ExposureCompat::lensTierOfId).orElse(null);
    }

    /** True when the camera has the Space Filter installed. */
    public static boolean hasSpaceFilterInstalled(ItemStack cameraStack, HolderLookup.Provider reg) {
        // Requires an exact match on the full id string.
        return readStoredItemId(cameraStack, C_CAMERA_FILTER, reg)
                .map(id -> id.toString().equals(SPACE_FILTER_ID)).orElse(false);
    }

    /** True while the camera's camera_active component is true. */
    public static boolean isCameraActive(ItemStack cameraStack) {
        DataComponentType<?> t = BuiltInRegistries.DATA_COMPONENT_TYPE.get(C_CAMERA_ACTIVE);
        if (t == null) return false;
        // The pattern check returns false both for an absent value and for a non-Boolean value.
        return cameraStack.get(t) instanceof Boolean b && b;
    }

    // Encodes a stored-item component (e.g. camera_lens / camera_filter) and parses its "id" string.
    private static Optional<ResourceLocation> readStoredItemId(ItemStack cameraStack, ResourceLocation componentId,
            HolderLookup.Provider reg) {
        Tag nbt = encodeComponent(cameraStack, componentId, reg);
        String id = findString(nbt, "id");
        // tryParse returns null for a malformed id, which becomes empty rather than an exception.
        return id == null ? Optional.empty() : Optional.ofNullable(ResourceLocation.tryParse(id));
    }

    /**
     * Codec-encode a component with registry-aware RegistryOps and return its NBT Tag, or null when
     * the type, value or codec is missing or encoding fails.
     */
    @SuppressWarnings("unchecked")
    private static @Nullable Tag encodeComponent(ItemStack stack, ResourceLocation componentId, HolderLookup.Provider reg) {
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(componentId);
        if (type == null) return null;
        Object value = stack.get(type);
        if (value == null) return null;
        Codec<?> codec = type.codec();
        if (codec == null) return null;
        // Registry-aware ops let components that hold registry references, such as stored items,
        // encode with their ids.
        RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, reg);
        // Any encoding error is turned into null, so callers treat a failed encode like a missing
        // component.
        return ((Codec<Object>) codec).encodeStart(ops, value).result().orElse(null);
    }

    // ---- Photograph read ------------------------------------------------------
    // Framing from Exposure's exposure:photograph_frame component. A missing focal length
    // falls back to 18, a missing day time to 0.
    public record FrameMeta(float yaw, float pitch, int focalLength, int dayTime) {
    }

    /**
     * Reads yaw, pitch, focal length and day time from the photograph_frame component; empty when
     * the component or its yaw/pitch is missing.
     */
    public static Optional<FrameMeta> readFrameMeta(ItemStack photograph, HolderLookup.Provider reg) {
        Tag nbt = encodeComponent(photograph, C_PHOTOGRAPH_FRAME, reg);
        if (nbt == null) return Optional.empty();
        // Both angles are required. Focal length and day time fall back to defaults instead.
        Float yaw = findFloat(nbt, "yaw"), pitch = findFloat(nbt, "pitch");
        if (yaw == null || pitch == null) return Optional.empty();
        Integer focal = findInt(nbt, "focal_length"), day = findInt(nbt, "day_time");
        return Optional.of(new FrameMeta(yaw, pitch,
                focal != null ? focal : 18, day != null ? day : 0));
    }

    /** The cosmic object a photograph shows, matched against the registry for this world. */
    public static Optional<ResourceLocation> readCosmicMatch(ItemStack photograph, HolderLookup.Provider reg,
                                                             @Nullable Level world) {
        return readFrameMeta(photograph, reg).flatMap(meta -> matchCosmicObject(meta, registryFor(world), world));
    }

    /**
     * Matches against the {@link CosmicObjectManager} registry with no world.
     */
    public static Optional<ResourceLocation> matchCosmicObject(FrameMeta meta) {
        return matchCosmicObject(meta, CosmicObjectManager.get().all(), null);
    }

    /**
     * The sky object closest to the look direction, within half its spread. Empty when the night sky
     * is required and the capture was not at night. Objects hidden on the capture day are skipped.
     */
    public static Optional<ResourceLocation> matchCosmicObject(FrameMeta meta,
                                                               Map<ResourceLocation, CosmicObject> registry,
                                                               @Nullable Level world) {
        // Uses the time within the day, so 37000 gives 13000 and counts as night. A negative day
        // time gives a negative remainder and never counts as night.
        boolean night = (meta.dayTime() % 24000 >= 13000) && (meta.dayTime() % 24000 <= 23000);
        if (ESConfig.get().requireNightSky && !night) return Optional.empty();

        // floorDiv rounds toward negative infinity: 37000 is day 1 and -1 is day -1, not day 0.
        Set<ResourceLocation> hidden = hiddenObjectsFor(world, Math.floorDiv(meta.dayTime(), 24000L));
        Vec3 look = directionFrom(meta.yaw(), meta.pitch());
        ResourceLocation best = null;
        // The smallest angle found so far, in degrees. Because the comparison is strict, a tie
        // keeps the first entry in map iteration order.
        double bestAngle = Double.MAX_VALUE;
        for (Map.Entry<ResourceLocation, CosmicObject> e : registry.entrySet()) {
            CosmicObject obj = e.getValue();
            if (obj.sky().isEmpty()) continue; // no sky placement
            if (hidden.contains(e.getKey())) continue; // hidden that day
            CosmicObject.SkyPlacement sky = obj.sky().get().at(meta.dayTime());
            Vec3 dir = directionFrom(sky.yaw(), sky.pitch());
            // Rounding can push the dot product of two unit vectors slightly past ±1, where acos
            // returns NaN. NaN fails both comparisons, so without the clamp an exactly aligned
            // object would never match.
            double angle = Math.toDegrees(Math.acos(clamp(look.dot(dir), -1, 1)));
            // With a spread of 10, only looks within 5 degrees of the object match.
            if (angle > sky.spread() * CAPTURE_SPREAD_FACTOR) continue;
            if (angle < bestAngle) { bestAngle = angle; best = e.getKey(); }
        }
        return Optional.ofNullable(best);
    }

    /** The capture day's hidden set: server state on a server level, else the client source. */
    private static Set<ResourceLocation> hiddenObjectsFor(@Nullable Level world, long captureDay) {
        // A null world or a client level uses the client source. An unset client source means
        // nothing is hidden.
        if (world instanceof ServerLevel serverLevel) {
            return CosmicEventManager.get().hiddenObjectsForDay(serverLevel, captureDay);
        }
        var sup = clientHiddenObjects;
        return sup != null ? sup.get() : Set.of();
    }

    /** Client: the client registry source, or empty when unset. Otherwise: the CosmicObjectManager's. */
    public static Map<ResourceLocation, CosmicObject> registryFor(@Nullable Level world) {
        // A null world is served from the CosmicObjectManager, the same as a server level.
        if (world != null && world.isClientSide()) {
            Supplier<Map<ResourceLocation, CosmicObject>> s = clientRegistrySupplier;
            return s != null ? s.get() : Map.of();
        }
        return CosmicObjectManager.get().all();
    }

    /**
     * Whether the given frame of a film stack matches a cosmic object, using the frame's recorded
     * yaw/pitch/day_time from the exposure:film_frames component.
     */
    public static boolean filmFrameHasCosmicObject(ItemStack filmStack, int frameIndex, HolderLookup.Provider reg,
                                                   @Nullable Level world) {
        if (filmStack.isEmpty() || frameIndex < 0) return false;
        Tag nbt = encodeComponent(filmStack, C_FILM_FRAMES, reg);
        // A component that does not encode to a list, or an index past the end, counts as no
        // match.
        if (!(nbt instanceof ListTag list) || frameIndex >= list.size()) return false;
        Tag frame = list.get(frameIndex);
        Float yaw = findFloat(frame, "yaw"), pitch = findFloat(frame, "pitch");
        if (yaw == null || pitch == null) return false;
        Integer day = findInt(frame, "day_time");
        // Film frames have no focal length here, so 18 is passed. Matching never reads the focal
        // length.
        return matchCosmicObject(new FrameMeta(yaw, pitch, 18, day != null ? day : 0), registryFor(world), world).isPresent();
    }

    public static Vec3 directionFrom(float yawDeg, float pitchDeg) {
        double yaw = Math.toRadians(yawDeg), pitch = Math.toRadians(pitchDeg);
        double xz = Math.cos(pitch);
        // Yaw 0 and pitch 0 give (0, 0, 1). Pitch 90 gives (0, -1, 0), so a positive pitch looks
        // down and a night-sky object needs a negative pitch.
        return new Vec3(-xz * Math.sin(yaw), -Math.sin(pitch), xz * Math.cos(yaw));
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    // ---- Tag-walk field finders ----
    // They search nested compounds and lists too.
    private static @Nullable Tag findKey(@Nullable Tag el, String key) {
        // A depth-first search. A key directly in this compound wins over nested ones, and
        // otherwise the first hit in key or list order is returned. A same-named field deeper in
        // the tree can therefore be picked up.
        if (el instanceof CompoundTag c) {
            if (c.contains(key)) return c.get(key);
            for (String k : c.getAllKeys()) {
                Tag r = findKey(c.get(k), key);
                if (r != null) return r;
            }
        } else if (el instanceof ListTag list) {
            for (int i = 0; i < list.size(); i++) {
                Tag r = findKey(list.get(i), key);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static @Nullable Float findFloat(Tag r, String k) {
        return findKey(r, k) instanceof NumericTag n ? n.getAsFloat() : null;
    }

    private static @Nullable Integer findInt(Tag r, String k) {
        return findKey(r, k) instanceof NumericTag n ? n.getAsInt() : null;
    }

    private static @Nullable String findString(@Nullable Tag r, String k) {
        return findKey(r, k) instanceof StringTag s ? s.getAsString() : null;
    }
}
