/*
 * Describes a cosmic event as data: a name key, a selection weight, luck and analysis-speed
 * multipliers, and the ids of objects tied to it. Only exclusive_objects may be omitted, and it
 * then reads as an empty list. The codec is also used to send the active event to clients.
 */
package com.ixsavan.cosmic.event;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * One cosmic event as read from a {@code cosmic_event/} JSON file; see
 * {@link CosmicEventManager} for the format.
 */
public record CosmicEvent(String nameKey,
                          int weight,
                          float luckMultiplier,
                          float analysisSpeedMultiplier,
                          List<ResourceLocation> exclusiveObjects) {

    /**
     * Field order here must follow the record components, because apply calls the constructor
     * positionally.
     */
    public static final Codec<CosmicEvent> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.fieldOf("name_key").forGetter(CosmicEvent::nameKey),
            Codec.INT.fieldOf("weight").forGetter(CosmicEvent::weight),
            Codec.FLOAT.fieldOf("luck_multiplier").forGetter(CosmicEvent::luckMultiplier),
            Codec.FLOAT.fieldOf("analysis_speed_multiplier").forGetter(CosmicEvent::analysisSpeedMultiplier),
            ResourceLocation.CODEC.listOf().optionalFieldOf("exclusive_objects", List.of())
                    .forGetter(CosmicEvent::exclusiveObjects)
    ).apply(inst, CosmicEvent::new));
}
