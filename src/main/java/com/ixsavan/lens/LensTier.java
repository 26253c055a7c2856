/*
 * Orders the lens tiers and decides which tier can see an object. The lowercase serialized names
 * are the values used in JSON and by the codec.
 */
package com.ixsavan.lens;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * Telescopic lens tiers, lowest to highest. A lens sees every object whose required tier is at
 * most its own.
 */
public enum LensTier implements StringRepresentable {
    BAD("bad"),
    NORMAL("normal"),
    SCULK("sculk");

    /** Read and written by serialized name, e.g. {@code "normal"}. */
    public static final Codec<LensTier> CODEC = StringRepresentable.fromEnum(LensTier::values);

    private final String name;

    LensTier(String name) {
        this.name = name;
    }

    /** Declaration order is the tier order, so a higher tier sees everything a lower one does. */
    public boolean canDetect(LensTier required) {
        // Reordering or inserting constants changes every comparison. As declared, SCULK sees all
        // three tiers and BAD sees only BAD objects.
        return ordinal() >= required.ordinal();
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
