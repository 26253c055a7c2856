// Stand-in for Minecraft's DoubleTag: an immutable double.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double value) {
        super(value, TAG_DOUBLE);
    }

    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }
}
