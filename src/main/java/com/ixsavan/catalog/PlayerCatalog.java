/*
 * Holds one player's catalog as an immutable map from cosmic object id to its repeat-reward state.
 * Each update copies the map into a new instance, so a catalog that has been handed out can be
 * shared and stored without changing later. The same codec covers saving with the player and
 * syncing to the client.
 */
package com.ixsavan.catalog;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * The cosmic objects one player has studied, with the repeat-reward state of each. Immutable:
 * every change makes a new catalog.
 */
public final class PlayerCatalog {

    /** Start of the current repeat-reward window (game time) and the studies within it. */
    public record RewardState(long windowStart, int scans) {
        public static final Codec<RewardState> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.LONG.fieldOf("window_start").forGetter(RewardState::windowStart),
                Codec.INT.fieldOf("scans").forGetter(RewardState::scans)
        ).apply(inst, RewardState::new));
    }

    /**
     * Default for a player with nothing studied, whose count is 0.
     */
    public static final PlayerCatalog EMPTY = new PlayerCatalog(Map.of());

    /** Saved with the player and sent to the client in the same form. */
    public static final Codec<PlayerCatalog> CODEC = Codec.unboundedMap(ResourceLocation.CODEC, RewardState.CODEC)
            .xmap(PlayerCatalog::new, catalog -> catalog.states);

    private final Map<ResourceLocation, RewardState> states;

    private PlayerCatalog(Map<ResourceLocation, RewardState> states) {
        // Map.copyOf rejects null keys and values and freezes the contents, so no caller's map can
        // alter this catalog afterwards. Its iteration order is unspecified, so insertion order is
        // not kept.
        this.states = Map.copyOf(states);
    }

    /** Null when the object was never studied. */
    @Nullable
    public RewardState state(ResourceLocation id) {
        return states.get(id);
    }

    public PlayerCatalog withState(ResourceLocation id, RewardState state) {
        // Putting an id that is already present replaces its state, so the count only grows for a
        // new id.
        Map<ResourceLocation, RewardState> next = new LinkedHashMap<>(states);
        next.put(id, state);
        return new PlayerCatalog(next);
    }

    /** How many objects have been studied. */
    public int count() {
        return states.size();
    }
}
