package com.ixsavan.client.render;

import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.cosmic.CosmicObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Caches shared by the HUD and the sky renderer: the set of objects visible tonight and each
 * object's orientation.
 */
@OnlyIn(Dist.CLIENT)
public final class SkyCache {
    private SkyCache() {

    }

    // ── Shared visible set ────────────────────────────────────────────────────────
    private static long visibleDay = Long.MIN_VALUE;
    private static int visibleEventGeneration = -1;
    private static Object visibleRegistryRef = null;
    private static Set<ResourceLocation> visibleTonight = Set.of();

    /**
     * The cosmic objects that may appear on the given day: present tonight and not excluded by the event state.
     * Recomputed only when the day, the event generation, or the registry instance changes.
     */
    public static Set<ResourceLocation> visibleTonight(long day) {
        Map<ResourceLocation, CosmicObject> registry = ClientCatalogCache.registry();
        int eventGeneration = ClientEventCache.generation();
        // The registry is compared by identity, so only a new map instance triggers a rebuild.
        if (day == visibleDay && eventGeneration == visibleEventGeneration && registry == visibleRegistryRef) {
            return visibleTonight;
        }
        Set<ResourceLocation> present = new HashSet<>();
        for (Map.Entry<ResourceLocation, CosmicObject> e : registry.entrySet()) {
            if (CosmicSkyRenderer.visibleTonight(e.getKey(), e.getValue(), day)) {
                present.add(e.getKey());
            }
        }
        visibleDay = day;
        visibleEventGeneration = eventGeneration;
        visibleRegistryRef = registry;
        // The returned set is shared by every caller until the next rebuild and must not be
        // modified.
        visibleTonight = present;
        return present;
    }

    // ── Cached disc basis (orientation + in-plane axes) ───────────────────────────
    /*
     * Orientation + in-plane axes for one sky-placed object: the unit direction `d` and an in-plane `right`/`up` pair.
     * Pure direction — the radius is applied at draw time.
     */
    public static final class Basis {
        public float dx, dy, dz, rx, ry, rz, ux, uy, uz;
    }

    private static final Map<ResourceLocation, Basis> STATIC_BASIS = new HashMap<>();
    private static Object basisRegistryRef = null;
    /*
     * Moving objects are recomputed every call from {@code CosmicObject.SkyPlacement#at(long)} into this one reused
     * scratch instead of allocating a fresh Basis — callers must consume it before the next basisOf call.
     */
    private static final Basis MOVER_SCRATCH = new Basis();

    /**
     * The drawn orientation for an object's {@code SkyPlacement}: recomputed per call for movers (from {@link CosmicObject.SkyPlacement#at(long)}), else cached
     * by id. Drops the static cache if the registry instance changed since last call.
     */
    public static Basis basisOf(ResourceLocation id, CosmicObject obj, long dayTime) {
        // Callers filter out objects with no sky placement first; for those this would throw.
        CosmicObject.SkyPlacement placement = obj.sky().orElseThrow();
        if (placement.moving()) {
            CosmicObject.SkyPlacement now = placement.at(dayTime);
            compute(now.yaw(), now.pitch(), MOVER_SCRATCH);
            return MOVER_SCRATCH;
        }
        Map<ResourceLocation, CosmicObject> registry = ClientCatalogCache.registry();
        // Identity check: a new registry map drops every cached basis, since an id may now have
        // another placement.
        if (registry != basisRegistryRef) {
            STATIC_BASIS.clear();
            basisRegistryRef = registry;
        }
        Basis cached = STATIC_BASIS.get(id);
        if (cached == null) {
            cached = new Basis();
            compute(placement.yaw(), placement.pitch(), cached);
            STATIC_BASIS.put(id, cached);
        }
        return cached;
    }

    /*
     * Computes the unit direction and an in-plane {@code right}/{@code up} pair for yaw/pitch into {@code out}.
     * The up reference falls back to +Z for near-vertical directions.
     */
    private static void compute(float yawDeg, float pitchDeg, Basis out) {
        double yaw = Math.toRadians(yawDeg), pitch = Math.toRadians(pitchDeg);
        double xz = Math.cos(pitch);
        // Yaw 0, pitch 0 points along +Z. Positive pitch tilts the direction down, and pitch 90
        // gives (0,-1,0).
        double dx = -xz * Math.sin(yaw);
        double dy = -Math.sin(pitch);
        double dz = xz * Math.cos(yaw);

        double wx, wy, wz;
        // Near straight up or down, world up is almost parallel to d and its projection would
        // shrink toward zero length, so +Z is used instead.
        if (Math.abs(dy) > 0.999) {
            wx = 0;
            wy = 0;
            wz = 1;
        } else {
            wx = 0;
            wy = 1;
            wz = 0;
        }
        double dot = dx * wx + dy * wy + dz * wz;
        // Removes the component of the reference along d, leaving up perpendicular to d.
        double ux = wx - dx * dot, uy = wy - dy * dot, uz = wz - dz * dot;
        double ul = Math.sqrt(ux * ux + uy * uy + uz * uz);
        ux /= ul;
        uy /= ul;
        uz /= ul;
        // right = up × d. For example, yaw 0 and pitch 0 give d (0,0,1), up (0,1,0) and right
        // (1,0,0).
        double rx = uy * dz - uz * dy;
        double ry = uz * dx - ux * dz;
        double rz = ux * dy - uy * dx;
        double rl = Math.sqrt(rx * rx + ry * ry + rz * rz);
        rx /= rl;
        ry /= rl;
        rz /= rl;

        out.dx = (float) dx;
        out.dy = (float) dy;
        out.dz = (float) dz;
        out.ux = (float) ux;
        out.uy = (float) uy;
        out.uz = (float) uz;
        out.rx = (float) rx;
        out.ry = (float) ry;
        out.rz = (float) rz;
    }
}
