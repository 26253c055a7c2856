// Stand-in for the Exposure mod: camera, photograph and film items, their data and the Lightroom.
package io.github.mortuusars.exposure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.mortuusars.exposure.world.block.entity.LightroomBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Exposure {
    // Where a frame was taken: the camera's angles, focal length and the level's day time.
    public record Frame(float yaw, float pitch, int focalLength, int dayTime) {
        public static final Codec<Frame> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.FLOAT.fieldOf("yaw").forGetter(Frame::yaw),
                Codec.FLOAT.fieldOf("pitch").forGetter(Frame::pitch),
                Codec.INT.fieldOf("focal_length").forGetter(Frame::focalLength),
                Codec.INT.fieldOf("day_time").forGetter(Frame::dayTime)
        ).apply(inst, Frame::new));
    }

    public static final Item CAMERA = item("camera");
    public static final Item PHOTOGRAPH = item("photograph");
    public static final Item FILM = item("black_and_white_film");
    public static final DataComponentType<Frame> PHOTOGRAPH_FRAME = component("photograph_frame", Frame.CODEC);
    public static final DataComponentType<List<Frame>> FILM_FRAMES = component("film_frames", Frame.CODEC.listOf());
    public static final DataComponentType<ItemStack> CAMERA_LENS = component("camera_lens", ItemStack.CODEC);
    public static final DataComponentType<ItemStack> CAMERA_FILTER = component("camera_filter", ItemStack.CODEC);
    public static final DataComponentType<Boolean> CAMERA_ACTIVE = component("camera_active", Codec.BOOL);
    public static final BlockEntityType<LightroomBlockEntity> LIGHTROOM = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("lightroom"), BlockEntityType.Builder.of(LightroomBlockEntity::new).build(null));

    // Loading this class registers everything above.
    public static void init() { }

    // Taking a picture: a photograph of the frame, and the same frame added to the film.
    public static ItemStack takePhoto(ItemStack film, Frame frame) {
        List<Frame> frames = new ArrayList<>(film.getOrDefault(FILM_FRAMES, List.of()));
        frames.add(frame);
        film.set(FILM_FRAMES, frames);
        ItemStack photo = new ItemStack(PHOTOGRAPH);
        photo.set(PHOTOGRAPH_FRAME, frame);
        return photo;
    }

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("exposure", path); }

    private static Item item(String name) {
        return Registry.register(BuiltInRegistries.ITEM, id(name), new Item(new Item.Properties().stacksTo(1)));
    }

    private static <T> DataComponentType<T> component(String name, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, id(name), DataComponentType.<T>builder().persistent(codec).build());
    }
}
