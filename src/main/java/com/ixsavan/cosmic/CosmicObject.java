/*
 * Describes a cosmic object as data: names, the lens tier needed to see it, chance, size, analysis
 * time, a catalog texture, reward stacks and an optional fixed place in the sky. The record codec
 * maps each field to its snake_case JSON key. Every key except sky is required, and within sky
 * only yaw_speed may be left out, defaulting to 0. The same codec also carries objects to clients,
 * and SkyPlacement.at gives the drifted position for a given day time.
 */
package com.ixsavan.cosmic;

import com.ixsavan.lens.LensTier;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * One cosmic object as read from a {@code cosmic_object/} JSON file; see
 * {@link CosmicObjectManager} for the format.
 */
public record CosmicObject(String nameKey,
                           String typeKey,
                           LensTier requiredTier,
                           float appearanceChance,
                           int size,
                           int baseAnalysisTicks,
                           ResourceLocation catalogTexture,
                           List<ItemStack> rewards,
                           Optional<SkyPlacement> sky) {

    /**
     * Field order in the group must match the record's constructor order, because apply passes the
     * values by position.
     */
    public static final Codec<CosmicObject> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.fieldOf("name_key").forGetter(CosmicObject::nameKey),
            Codec.STRING.fieldOf("type_key").forGetter(CosmicObject::typeKey),
            LensTier.CODEC.fieldOf("required_tier").forGetter(CosmicObject::requiredTier),
            Codec.FLOAT.fieldOf("appearance_chance").forGetter(CosmicObject::appearanceChance),
            Codec.INT.fieldOf("size").forGetter(CosmicObject::size),
            Codec.INT.fieldOf("base_analysis_ticks").forGetter(CosmicObject::baseAnalysisTicks),
            ResourceLocation.CODEC.fieldOf("catalog_texture").forGetter(CosmicObject::catalogTexture),
            ItemStack.CODEC.listOf().fieldOf("rewards").forGetter(CosmicObject::rewards),
            SkyPlacement.CODEC.optionalFieldOf("sky").forGetter(CosmicObject::sky)
    ).apply(inst, CosmicObject::new));

    /**
     * Where the object stands in the sky: yaw and pitch in degrees (negative pitch is above the
     * horizon) and the spread it covers. {@code yaw_speed} lets it drift, in degrees per day.
     */
    public record SkyPlacement(float yaw, float pitch, float spread, float yawSpeed) {

        public static final Codec<SkyPlacement> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.FLOAT.fieldOf("yaw").forGetter(SkyPlacement::yaw),
                Codec.FLOAT.fieldOf("pitch").forGetter(SkyPlacement::pitch),
                Codec.FLOAT.fieldOf("spread").forGetter(SkyPlacement::spread),
                Codec.FLOAT.optionalFieldOf("yaw_speed", 0f).forGetter(SkyPlacement::yawSpeed)
        ).apply(inst, SkyPlacement::new));

        public boolean moving() {
            return yawSpeed != 0f;
        }

        /** The placement at this day time; a still object returns itself. */
        public SkyPlacement at(long dayTime) {
            // Returning the same instance skips an allocation for still objects, which is what a
            // missing yaw_speed produces.
            if (!moving()) return this;
            // Drift is measured from day time 0, so every side sees the same yaw at the same time.
            double yawNow = (yaw + yawSpeed * (dayTime / 24000.0)) % 360.0;
            // Only yaw drifts; pitch, spread and speed are carried over unchanged.
            return new SkyPlacement((float) yawNow, pitch, spread, yawSpeed);
        }
    }
}
