// Stand-in for Minecraft's ItemStack: an item, a count and its data components.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private static final Codec<Item> ITEM_CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> BuiltInRegistries.ITEM.containsKey(id) ? DataResult.success(BuiltInRegistries.ITEM.get(id))
                    : DataResult.error(() -> "Unknown item: " + id),
            BuiltInRegistries.ITEM::getKey);

    /** Components are keyed by their type's id; those without a codec are not saved. */
    private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC = new Codec<>() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public <T> DataResult<Pair<Map<DataComponentType<?>, Object>, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Map<DataComponentType<?>, Object> out = new LinkedHashMap<>();
                for (Pair<T, T> e : (Iterable<Pair<T, T>>) entries::iterator) {
                    String key = ops.getStringValue(e.getFirst()).result().orElse("");
                    ResourceLocation id = ResourceLocation.tryParse(key);
                    DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                    if (type == null || type.codec() == null) {
                        return DataResult.error(() -> "Unknown component: " + key);
                    }
                    DataResult<?> value = ((Codec) type.codec()).parse(ops, e.getSecond());
                    if (value.result().isEmpty()) {
                        return DataResult.error(() -> "Component " + key + ": " + value.error().get().message());
                    }
                    out.put(type, value.result().get());
                }
                return DataResult.success(Pair.of(out, ops.empty()));
            });
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public <T> DataResult<T> encode(Map<DataComponentType<?>, Object> components, DynamicOps<T> ops, T prefix) {
            Map<T, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> e : components.entrySet()) {
                Codec codec = e.getKey().codec();
                if (codec != null) {
                    DataResult<T> value = codec.encodeStart(ops, e.getValue());
                    if (value.result().isEmpty()) {
                        return value;
                    }
                    out.put(ops.createString(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString()),
                            (T) value.result().get());
                }
            }
            return DataResult.success(ops.createMap(out));
        }
    };

    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ITEM_CODEC.fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(s -> s.components)
    ).apply(inst, ItemStack::new));

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, Map.of());
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(components);
    }

    public boolean isEmpty() {
        return this == EMPTY || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        return item.getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    public ItemStack split(int amount) {
        ItemStack part = copyWithCount(Math.min(amount, count));
        shrink(part.getCount());
        return part;
    }

    public ItemStack copyWithCount(int newCount) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) {
            copy.setCount(newCount);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        @SuppressWarnings("unchecked")
        T old = (T) (value == null ? components.remove(type) : components.put(type, value));
        return old;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + describeComponents());
    }

    private String describeComponents() {
        StringBuilder sb = new StringBuilder("{");
        components.forEach((type, value) -> sb.append(sb.length() > 1 ? ", " : "")
                .append(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type)).append('=').append(value));
        return sb.append('}').toString();
    }
}
