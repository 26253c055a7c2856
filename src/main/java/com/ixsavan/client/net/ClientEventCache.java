package com.ixsavan.client.net;

import com.ixsavan.cosmic.event.CosmicEvent;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side mirror of the active {@link CosmicEvent}. Holds only the resulting state
 * that rendering and the HUD read. {@link #generation} bumps on every change so the sky
 * layer can tell when to re-filter.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientEventCache {
    @Nullable
    private static volatile ResourceLocation activeId;
    @Nullable
    private static volatile CosmicEvent active;
    /**
     * Union of every loaded event's {@code exclusiveObjects()}, stored as immutable snapshot.
     */
    private static volatile Set<ResourceLocation> allExclusive = Set.of();
    /**
     * Bumped on every {@link #set(ResourceLocation, CosmicEvent, Set)}.
     */
    private static volatile int generation = 0;

    private ClientEventCache() {
    }

    public static int generation() {
        return generation;
    }

    /**
     * Applies a new event state (null = no active event).
     *
     * @param exclusiveAll union of every loaded event's exclusiveObjects()
     */
    public static void set(@Nullable ResourceLocation id, @Nullable CosmicEvent event, Set<ResourceLocation> exclusiveAll) {
        activeId = id;
        active = event;
        // Snapshot, so later changes to the caller's set do not leak in. Set.copyOf also rejects
        // null elements.
        allExclusive = Set.copyOf(exclusiveAll);
        // Bumped after the fields are written, so a reader that sees the new value also sees the
        // new state.
        generation++;
    }

    @Nullable
    public static ResourceLocation activeId() {
        return activeId;
    }

    @Nullable
    public static CosmicEvent active() {
        return active;
    }

    // ── render / HUD adaptation hooks ────────────────────────────────────────────

    /**
     * Multiplier applied to every object's per-night appearance chance (1 = normal).
     */
    public static float luck() {
        // Read once into a local so the null check and the call use the same event, even if set
        // runs meanwhile.
        CosmicEvent ev = active;
        // Negative multipliers clamp to 0, which makes presentTonight reject every object.
        return ev != null ? Math.max(0f, ev.luckMultiplier()) : 1f;
    }

    /**
     * Whether an object may appear. Event-exclusive objects only appear while an event naming them is active.
     */
    public static boolean objectAllowed(ResourceLocation objectId) {
        // Objects that no event lists as exclusive are always allowed.
        if (!allExclusive.contains(objectId)) return true;
        CosmicEvent ev = active;
        return ev != null && ev.exclusiveObjects().contains(objectId);
    }

    /**
     * Exclusive objects NOT covered by the active event. Never null.
     */
    public static Set<ResourceLocation> hiddenNow() {
        // Returns a shared immutable empty set when nothing is exclusive, otherwise a fresh
        // mutable copy the caller owns.
        if (allExclusive.isEmpty()) return Set.of();
        HashSet<ResourceLocation> hidden = new HashSet<>(allExclusive);
        CosmicEvent ev = active;
        if (ev != null) ev.exclusiveObjects().forEach(hidden::remove);
        return hidden;
    }
}
