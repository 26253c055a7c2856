// Stand-in for Minecraft's CompoundTag: named tags, with typed getters that default when absent.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == TAG_ANY_NUMERIC && tag instanceof NumericTag);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public int size() {
        return tags.size();
    }

    public void putString(String key, String value) {
        put(key, StringTag.valueOf(value));
    }

    public String getString(String key) {
        return get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    public void putInt(String key, int value) {
        put(key, IntTag.valueOf(value));
    }

    public int getInt(String key) {
        return get(key) instanceof NumericTag n ? n.getAsInt() : 0;
    }

    public void putLong(String key, long value) {
        put(key, LongTag.valueOf(value));
    }

    public long getLong(String key) {
        return get(key) instanceof NumericTag n ? n.getAsLong() : 0L;
    }

    public void putFloat(String key, float value) {
        put(key, FloatTag.valueOf(value));
    }

    public float getFloat(String key) {
        return get(key) instanceof NumericTag n ? n.getAsFloat() : 0f;
    }

    public void putDouble(String key, double value) {
        put(key, DoubleTag.valueOf(value));
    }

    public double getDouble(String key) {
        return get(key) instanceof NumericTag n ? n.getAsDouble() : 0d;
    }

    public void putByte(String key, byte value) {
        put(key, ByteTag.valueOf(value));
    }

    public byte getByte(String key) {
        return get(key) instanceof NumericTag n ? n.getAsByte() : 0;
    }

    public void putBoolean(String key, boolean value) {
        put(key, ByteTag.valueOf(value));
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public CompoundTag getCompound(String key) {
        return get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    // A non-empty list must hold elements of the asked type.
    public ListTag getList(String key, int elementType) {
        return get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == elementType)
                ? l : new ListTag();
    }

    public void putUUID(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean hasUUID(String key) {
        return get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4;
    }

    public UUID getUUID(String key) {
        int[] a = ((IntArrayTag) get(key)).getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
