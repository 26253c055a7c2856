// Stand-in for Minecraft's CompoundTag: named tags, with typed getters that default when absent.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public Tag get(String key) { return tags.get(key); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public void putString(String key, String value) { put(key, new StringTag(value)); }

    public String getString(String key) { return get(key) instanceof StringTag s ? s.getAsString() : ""; }

    public void putInt(String key, int value) { put(key, new NumericTag(value)); }

    public int getInt(String key) { return number(key).intValue(); }

    public void putFloat(String key, float value) { put(key, new NumericTag(value)); }

    public float getFloat(String key) { return number(key).floatValue(); }

    private Number number(String key) { return get(key) instanceof NumericTag n ? n.value() : 0; }

    public void putBoolean(String key, boolean value) { put(key, new NumericTag((byte) (value ? 1 : 0))); }

    public boolean getBoolean(String key) { return number(key).intValue() != 0; }

    /**
     * Stored as the UUID's text, where Minecraft stores an int array of four; hasUUID and getUUID
     * here read only this text form.
     */
    public void putUUID(String key, UUID uuid) { putString(key, uuid.toString()); }

    public boolean hasUUID(String key) {
        return getString(key).matches("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}");
    }

    public UUID getUUID(String key) { return UUID.fromString(getString(key)); }

    public String toString() { return tags.toString(); }
}
