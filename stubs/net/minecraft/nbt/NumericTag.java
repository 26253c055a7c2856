// Stand-in for Minecraft's NumericTag: an immutable number tag, readable as any number type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number value;
    private final byte id;

    protected NumericTag(Number value, int id) {
        this.value = value;
        this.id = (byte) id;
    }

    @Override
    public byte getId() {
        return id;
    }

    public Number getAsNumber() {
        return value;
    }

    public int getAsInt() {
        return value.intValue();
    }

    public long getAsLong() {
        return value.longValue();
    }

    public float getAsFloat() {
        return value.floatValue();
    }

    public double getAsDouble() {
        return value.doubleValue();
    }

    public byte getAsByte() {
        return value.byteValue();
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NumericTag n && n.id == id && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value + switch (id) {
            case TAG_BYTE -> "b";
            case TAG_LONG -> "L";
            case TAG_FLOAT -> "f";
            case TAG_DOUBLE -> "d";
            default -> "";
        };
    }
}
