// Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import java.util.Map;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    // There is no end tag here; an empty compound stands for "no value".
    public Tag empty() { return new CompoundTag(); }

    public Tag createString(String value) { return new StringTag(value); }

    public Tag createNumeric(Number value) { return new NumericTag(value); }

    public Tag createBoolean(boolean value) { return new NumericTag((byte) (value ? 1 : 0)); }

    public Tag createList(Stream<Tag> input) { return input.collect(ListTag::new, ListTag::add, ListTag::addAll); }

    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag compound = new CompoundTag();
        map.forEach((key, value) -> compound.put(((StringTag) key).getAsString(), value));
        return compound;
    }

    public DataResult<String> getStringValue(Tag input) {
        return DynamicOps.read(input instanceof StringTag s ? s.getAsString() : null, "string", input);
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return DynamicOps.read(input instanceof NumericTag n ? n.value() : null, "number", input);
    }

    public DataResult<Boolean> getBooleanValue(Tag input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        // Only a ListTag reads as a list here; Minecraft's NbtOps also streams the elements of
        // byte, int and long array tags.
        return DynamicOps.read(input instanceof ListTag l ? l.stream() : null, "list", input);
    }

    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        return DynamicOps.read(input instanceof CompoundTag c
                ? c.getAllKeys().stream().map(key -> Pair.of(createString(key), c.get(key))) : null, "map", input);
    }
}
