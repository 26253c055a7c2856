// The stand-in host's game: one server, one client and the console lines a player would act through.
package host;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.serialization.Codec;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.registry.ReloadListenerRegistry;
import dev.architectury.registry.level.entity.trade.TradeRegistry;
import dev.architectury.registry.menu.MenuRegistry;

import io.github.mortuusars.exposure.Exposure;
import io.github.mortuusars.exposure.client.gui.viewfinder.ViewfinderOverlay;
import io.github.mortuusars.exposure.world.block.entity.LightroomBlockEntity;

import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Game {
    private static final long SEED = 20260801L;
    private static final UUID PLAYER_ID = UUID.fromString("00000000-0000-0000-0000-00000000c0de");
    private static final BlockPos LIGHTROOM = new BlockPos(0, 64, 8);

    private final Path gameDir;
    private final Map<String, CompoundTag> savedData = new HashMap<>();
    private final Map<ResourceLocation, Tag> savedAttachments = new HashMap<>();
    private final Minecraft mc = new Minecraft();
    private final ItemStack film = new ItemStack(Exposure.FILM);
    private MinecraftServer server;
    private ServerPlayer player;
    private AbstractContainerScreen<?> screen;

    private Game(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static void run(BufferedReader in, Path gameDir) throws Exception {
        Game game = new Game(gameDir);
        game.loadMod();
        game.startServer(new LinkedHashMap<>(), 0L);
        System.out.println("Ready.");
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                try {
                    game.handle(line.trim().split("\\s+"), line.stripLeading());
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
            }
        }
    }

    /** Finds the @Mod class in this build's output and constructs it with a new mod bus. */
    private void loadMod() throws Exception {
        Platform.setGameFolder(gameDir);
        Files.createDirectories(gameDir.resolve("datapacks"));
        Exposure.init();
        // The expansion mod's lens: a game with that mod installed has it as a plain item.
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("exposure_expanded", "telescopic_lens"), new Item(new Item.Properties()));
        Path classes = Path.of(Game.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        IEventBus modBus = BusBuilder.builder().build();
        try (var files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
                if (name.endsWith(".class") && new String(Files.readAllBytes(file), "ISO-8859-1").contains("Lnet/neoforged/fml/common/Mod;")) {
                    Class<?> c = Class.forName(name.substring(0, name.length() - 6), true, Game.class.getClassLoader());
                    if (c.isAnnotationPresent(Mod.class)) {
                        // Only a public constructor taking exactly the event bus and a Dist is
                        // used, always with CLIENT; FML also accepts other parameter sets, such as
                        // ones with a ModContainer.
                        c.getConstructor(IEventBus.class, Dist.class).newInstance(modBus, Dist.CLIENT);
                    }
                }
            }
        }
        modBus.post(new RegisterCapabilitiesEvent());
    }

    private void startServer(Map<BlockPos, CompoundTag> blocks, long dayTime) {
        server = new MinecraftServer(SEED, savedData);
        server.overworld().setDayTime(dayTime);
        var dispatcher = server.getCommands().getDispatcher();
        dispatcher.register(Commands.literal("reload").requires(s -> s.hasPermission(2)).executes(ctx -> {
            reloadData();
            NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), null));
            ctx.getSource().sendSuccess(() -> Component.literal("Reloaded the data packs"), true);
            return 1;
        }));
        dispatcher.register(Commands.literal("time").requires(s -> s.hasPermission(2)).then(Commands.literal("set")
                .then(Commands.argument("time", IntegerArgumentType.integer(0, Integer.MAX_VALUE)).executes(ctx -> {
                    server.overworld().setDayTime(IntegerArgumentType.getInteger(ctx, "time"));
                    mirrorTime();
                    ctx.getSource().sendSuccess(() -> Component.literal("Set the time to " + server.overworld().getDayTime()), true);
                    return 1;
                }))));
        CommandRegistrationEvent.EVENT.invoker().register(dispatcher, new net.minecraft.commands.CommandBuildContext() { }, Commands.CommandSelection.INTEGRATED);
        reloadData();
        ServerLevel level = server.overworld();
        blocks.forEach((pos, tag) -> {
            level.setBlock(pos, BuiltInRegistries.BLOCK.get(ResourceLocation.parse(tag.getString("block"))).defaultBlockState(), 3);
            level.getBlockEntity(pos).loadWithComponents(tag, level.registryAccess());
        });
        join(new ServerPlayer(level, PLAYER_ID, "Dev"), true);
    }

    /** The game's advancements first, then the mods' listeners in the order they registered. */
    private void reloadData() {
        Path modPack = Path.of(Game.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // Each folder in datapacks/ is a pack, in name order, above the mod's own.
        File[] worldPacks = gameDir.resolve("datapacks").toFile().listFiles(File::isDirectory);
        Arrays.sort(worldPacks);
        ResourceManager manager = new ResourceManager(Stream.concat(Stream.of(modPack), Arrays.stream(worldPacks).map(File::toPath)).toList());
        server.getAdvancements().reload(manager);
        ReloadListenerRegistry.serverDataListeners().forEach(l -> l.reload(manager));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void join(ServerPlayer joining, boolean restoreAttachments) {
        if (restoreAttachments) {
            savedAttachments.forEach((id, tag) -> {
                AttachmentType type = NeoForgeRegistries.ATTACHMENT_TYPES.get(id);
                ((Codec) type.codec()).parse(NbtOps.INSTANCE, tag).result().ifPresent(v -> joining.setData(type, v));
            });
        }
        player = joining;
        server.getPlayerList().getPlayers().add(joining);
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level, PLAYER_ID);
        NetworkManager.setClientPlayer(mc.player);
        mirrorTime();
        PlayerEvent.PLAYER_JOIN.invoker().join(joining);
    }

    private void mirrorTime() {
        mc.level.setDayTime(server.overworld().getDayTime());
        mc.level.setGameTime(server.overworld().getGameTime());
    }

    private void handle(String[] a, String line) throws Exception {
        ServerLevel level = server.overworld();
        switch (a[0]) {
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    level.tick();
                    TickEvent.SERVER_POST.invoker().tick(server);
                }
                mirrorTime();
                System.out.println("day time " + level.getDayTime());
            }
            case "suggest" -> server.getCommands().getDispatcher().getCompletionSuggestions(
                    server.getCommands().getDispatcher().parse(line.substring(line.indexOf(' ') + 2), source()))
                    .get().getList().forEach(s -> System.out.println("  " + s.getText()));
            case "place" -> {
                BlockPos pos = pos(a, 1);
                Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse("exposure_space:analyzer"));
                level.setBlock(pos, block.defaultBlockState(), 3);
                block.setPlacedBy(level, pos, level.getBlockState(pos), player, ItemStack.EMPTY);
                System.out.println("placed " + level.getBlockState(pos) + " at " + pos);
            }
            case "break" -> level.setBlock(pos(a, 1), net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 3);
            case "use" -> {
                BlockPos pos = pos(a, 1);
                level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
                AbstractContainerMenu server = player.containerMenu;
                if (server != null) {
                    AbstractContainerMenu client = server.getType().create(server.containerId, mc.player.getInventory());
                    screen = MenuRegistry.createScreen(client, mc.player.getInventory(), Component.translatable("container.exposure_space.analyzer"));
                    renderScreen();
                }
            }
            case "screen" -> renderScreen();
            case "camera" -> {
                ItemStack camera = new ItemStack(Exposure.CAMERA);
                if (!a[1].equals("none")) camera.set(Exposure.CAMERA_LENS, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(a[1]))));
                if (!a[2].equals("none")) camera.set(Exposure.CAMERA_FILTER, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(a[2]))));
                camera.set(Exposure.CAMERA_ACTIVE, true);
                player.getInventory().setItem(0, camera);
                mc.player.getInventory().setItem(0, camera.copy());
                System.out.println("holding " + camera);
            }
            case "look" -> {
                for (var p : List.of(player, mc.player)) {
                    p.setYRot(Float.parseFloat(a[1]));
                    p.setXRot(Float.parseFloat(a[2]));
                }
            }
            case "frame" -> {
                RenderSystem.clearFrame();
                NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, new PoseStack()));
                ItemStack held = mc.player.getMainHandItem();
                if (held.getItem() == Exposure.CAMERA) {
                    ViewfinderOverlay.render(new GuiGraphics(320, 240), held);
                }
                RenderSystem.drawnLines().forEach(l -> System.out.println("  " + l));
            }
            case "shoot" -> {
                ItemStack photo = Exposure.takePhoto(film, new Exposure.Frame(player.getYRot(), player.getXRot(), 18, (int) level.getDayTime()));
                player.getInventory().add(photo.copy());
                System.out.println("took " + photo + "; film frame " + (film.get(Exposure.FILM_FRAMES).size() - 1));
            }
            case "put" -> {
                AbstractContainerMenu menu = player.containerMenu;
                Slot from = menu.slots.stream().filter(s -> s.container == player.getInventory() && s.getItem().getItem() == Exposure.PHOTOGRAPH)
                        .findFirst().orElseThrow(() -> new IllegalStateException("no photograph in the inventory"));
                ItemStack moved = menu.quickMoveStack(player, from.index);
                System.out.println(moved.isEmpty() ? "the analyzer does not take it" : "put " + moved);
            }
            case "energy" -> {
                IEnergyStorage storage = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos(a, 1), (Direction) null);
                System.out.println("accepted " + storage.receiveEnergy(Integer.parseInt(a[4]), false) + ", stored "
                        + storage.getEnergyStored() + "/" + storage.getMaxEnergyStored());
            }
            case "lightroom" -> {
                LightroomBlockEntity lightroom = new LightroomBlockEntity(LIGHTROOM, level.getBlockState(LIGHTROOM));
                level.setBlockEntity(lightroom);
                lightroom.setItem(LightroomBlockEntity.FILM_SLOT, film);
                lightroom.setSelectedFrame(Integer.parseInt(a[1]));
                System.out.println("lightroom can print frame " + a[1] + ": " + lightroom.hasSufficientLightLevel());
                // It stands on no block, so it is not kept in the level.
                level.removeBlockEntity(LIGHTROOM);
            }
            case "trade" -> {
                // Always the first registered listing, while a real wandering trader draws its
                // offers at random from the pool.
                MerchantOffer offer = TradeRegistry.wanderingTrades().get(0).getOffer(null, RandomSource.create(level.getGameTime()));
                player.getInventory().add(offer.getResult().copy());
                System.out.println("bought " + offer.getResult() + " for " + offer.getItemCostA().count() + " " + offer.getItemCostA().item().asItem());
            }
            case "contents" -> {
                Container container = (Container) level.getBlockEntity(pos(a, 1));
                for (int i = 0; i < container.getContainerSize(); i++) {
                    if (!container.getItem(i).isEmpty()) System.out.println("  slot " + i + ": " + container.getItem(i));
                }
            }
            case "drops" -> level.entities().forEach(e -> System.out.println("  dropped " + ((ItemEntity) e).getItem()));
            case "die" -> {
                ServerPlayer respawned = new ServerPlayer(level, PLAYER_ID, "Dev");
                // The same value object moves to the new player, while NeoForge copies it through
                // the attachment's serializer.
                player.attachments().forEach((type, value) -> {
                    if (type.copyOnDeath()) respawned.attachments().put(type, value);
                });
                server.getPlayerList().getPlayers().remove(player);
                // Fires PLAYER_JOIN again for the respawned player, where the real game fires a
                // respawn event and no join.
                join(respawned, false);
                System.out.println("Dev died and respawned");
            }
            case "restart" -> restart();
            default -> server.getCommands().performPrefixedCommand(source(), line);
        }
    }

    /** Saves block entities, saved data and the player's attachments, then starts a new server on them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void restart() {
        ServerLevel level = server.overworld();
        Map<BlockPos, CompoundTag> blocks = new LinkedHashMap<>();
        // Only positions holding a block entity are kept, so a plain block placed earlier is gone
        // after the restart, unlike in a saved world.
        level.blockEntities().forEach((pos, be) -> {
            CompoundTag tag = be.saveWithId(level.registryAccess());
            tag.putString("block", BuiltInRegistries.BLOCK.getKey(be.getBlockState().getBlock()).toString());
            blocks.put(pos, tag);
        });
        level.getDataStorage().save();
        savedAttachments.clear();
        player.attachments().forEach((type, value) -> {
            if (type.codec() != null) {
                savedAttachments.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type),
                        (Tag) ((Codec) type.codec()).encodeStart(NbtOps.INSTANCE, value).getOrThrow());
            }
        });
        // Only the main inventory list is carried over, while a real world save also keeps the
        // armour and offhand slots.
        List<ItemStack> inventory = player.getInventory().items.stream().map(ItemStack::copy).toList();
        System.out.println("saved " + blocks.size() + " block entities; restarting");
        startServer(blocks, level.getDayTime());
        // The inventory comes back after startServer has already fired PLAYER_JOIN, so join
        // listeners see an empty inventory, while the real game loads player data before the join.
        for (int i = 0; i < inventory.size(); i++) {
            player.getInventory().setItem(i, inventory.get(i));
            mc.player.getInventory().setItem(i, inventory.get(i).copy());
        }
    }

    private void renderScreen() {
        screen.getMenu().syncDataFrom(player.containerMenu);
        RenderSystem.clearFrame();
        screen.render(new GuiGraphics(320, 240), 0, 0, 0f);
        RenderSystem.drawnLines().forEach(l -> System.out.println("  " + l));
    }

    private CommandSourceStack source() {
        return new CommandSourceStack(server, server.overworld(), 2);
    }

    private static BlockPos pos(String[] a, int at) {
        return new BlockPos(Integer.parseInt(a[at]), Integer.parseInt(a[at + 1]), Integer.parseInt(a[at + 2]));
    }
}
