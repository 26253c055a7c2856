// Stand-in for Minecraft's ItemStack: an item, a count and its data components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0, Map.of());
    private static final Codec<Item> ITEM_CODEC = byId(BuiltInRegistries.ITEM, item -> true);
    // Components without a codec are not saved.
    private static final Codec<DataComponentType<?>> TYPE_CODEC = byId(BuiltInRegistries.DATA_COMPONENT_TYPE, type -> type.codec() != null);

    @SuppressWarnings("unchecked")
    private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC =
            Codec.dispatchedMap(TYPE_CODEC, type -> (Codec<Object>) type.codec());

    /**
     * Unlike Minecraft's codec, which rejects air and counts outside 1 to 99, this one takes any
     * registered item and any count, so empty stacks save as air with count 0.
     */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ITEM_CODEC.fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(ItemStack::savedComponents)
    ).apply(inst, ItemStack::new));

    private final Item item;
    private int count;
    /**
     * A plain map of set components; Minecraft keeps a patch over the item's default components,
     * so those defaults are not seen here.
     */
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item.asItem(), 1, Map.of()); }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(components);
    }

    private static <V> Codec<V> byId(Registry<V> registry, Predicate<V> usable) {
        return ResourceLocation.CODEC.comapFlatMap(id -> registry.containsKey(id) && usable.test(registry.get(id))
                ? DataResult.success(registry.get(id)) : DataResult.error(() -> "Unknown id: " + id), registry::getKey);
    }

    private Map<DataComponentType<?>, Object> savedComponents() {
        Map<DataComponentType<?>, Object> saved = new LinkedHashMap<>(components);
        saved.keySet().removeIf(type -> type.codec() == null);
        return saved;
    }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { count += amount; }

    public void shrink(int amount) { count -= amount; }

    /**
     * Only the item's size is used here; Minecraft reads the stack's max stack size component,
     * which can differ per stack.
     */
    public int getMaxStackSize() { return item.maxStackSize; }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, components); }

    public ItemStack split(int amount) {
        ItemStack part = new ItemStack(item, Math.min(amount, getCount()), components);
        shrink(part.count);
        return part;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    public String toString() {
        StringJoiner parts = new StringJoiner(", ", " {", "}").setEmptyValue("");
        components.forEach((type, value) -> parts.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type) + "=" + value));
        return getCount() + " " + getItem() + parts;
    }
}
