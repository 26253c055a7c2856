/*
 * Server-side block entity that turns a photograph in its input slot into a studied cosmic object.
 * Each tick it matches the stack to an object through ExposureCompat, stamps it with
 * CAPTURED_OBJECT, then counts progress toward a tick total scaled by config, per-block and event
 * speed, paying energy per tick when energy is enabled. On completion it marks the stack ANALYZED,
 * updates the owner's catalog reward window, grants advancements and places scaled rewards into
 * eight output slots. containerData mirrors the working state to the open menu, and static hooks
 * let outside code charge, clean up and persist extra data.
 */
package com.ixsavan.block;

import com.ixsavan.ESRef;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.lens.LensTier;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModBlockEntities;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.screen.AnalyzerScreenHandler;
import com.ixsavan.util.ImplementedInventory;

import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class AnalyzerBlockEntity extends BlockEntity implements ImplementedInventory, MenuProvider {

    /**
     * Slot layout: index 0 is the input, indices 1 through 8 are outputs, nine slots in all.
     */
    public static final int SLOT_INPUT = 0;
    public static final int OUTPUT_START = 1;
    public static final int OUTPUT_COUNT = 8;
    private static final int SIZE = 1 + OUTPUT_COUNT;

    /**
     * Indices into containerData; PROP_COUNT is the number of synced values and must cover every
     * index.
     */
    public static final int PROP_PROGRESS = 0;
    public static final int PROP_MAX = 1;
    public static final int PROP_ENERGY = 2;
    public static final int PROP_ENERGY_MAX = 3;
    public static final int PROP_STALLED = 4;
    public static final int PROP_COUNT = 5;

    /** Mark analysis progress dirty at most this often while analysing; completion also marks it. */
    private static final int SAVE_INTERVAL_TICKS = 20;

    private final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    private int progress = 0;
    /**
     * Kept at least 1 by both tick and loadAdditional.
     */
    private int maxProgress = 1;
    private int energy = 0;
    private boolean stalled = false;
    /**
     * Set by createMenu to whoever last opened the menu; completion rewards go only to this
     * player, and only while online.
     */
    @Nullable
    private UUID ownerUuid;
    /**
     * Ticks since the last markSaved, used to throttle setChanged during analysis.
     */
    private int ticksSinceSave = 0;
    private float speedMultiplier = 1f;

    public static final float MIN_SPEED = 0.05f;
    public static final float MAX_SPEED = 100.0f;

    /**
     * Miss cache: an input stack, compared by identity, that failed to match, valid only while the
     * match generation equals lastMissGeneration; -1 means no cached miss.
     */
    private ItemStack lastMissStack = ItemStack.EMPTY;
    private int lastMissGeneration = -1;
    /** The input stack this analyzer stamped with its match, compared by identity. */
    private ItemStack stampedInput = ItemStack.EMPTY;

    /**
     * Menu view of the fields; set ignores PROP_ENERGY_MAX because capacity comes from config.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            switch (index) {
                case PROP_PROGRESS:
                    return progress;
                case PROP_MAX:
                    return maxProgress;
                case PROP_ENERGY:
                    return energy;
                case PROP_ENERGY_MAX:
                    // Reports capacity 0 when energy is off.
                    return energyEnabled() ? energyCapacity() : 0;
                case PROP_STALLED:
                    return stalled ? 1 : 0;
                default:
                    return 0;
            }
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case PROP_PROGRESS:
                    progress = value;
                    break;
                case PROP_MAX:
                    maxProgress = value;
                    break;
                case PROP_ENERGY:
                    energy = value;
                    break;
                case PROP_STALLED:
                    stalled = value != 0;
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getCount() {
            return PROP_COUNT;
        }
    };

    /**
     * Static hooks default to no-ops; assigning one changes behaviour for every analyzer.
     */
    public static Consumer<AnalyzerBlockEntity> chargeHook = be -> { };

    public static Consumer<AnalyzerBlockEntity> removeHook = be -> { };

    public static BiConsumer<AnalyzerBlockEntity, CompoundTag> saveExtraHook = (be, tag) -> { };

    public static BiConsumer<AnalyzerBlockEntity, CompoundTag> loadExtraHook = (be, tag) -> { };

    public Object compatNode;

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Runs removeHook after the base removal.
        removeHook.accept(this);
    }

    public static boolean energyEnabled() {
        return ESConfig.get().betaEnergyRequired;
    }

    public static int energyCapacity() {
        return ESConfig.get().energyCapacity;
    }

    public int getEnergy() {
        return energy;
    }

    public boolean isStalled() {
        return stalled;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgressTicks() {
        return maxProgress;
    }

    public void setEnergyRaw(int value) {
        // Clamps to [0, capacity], e.g. capacity 1000 and value -5 gives 0, value 1500 gives 1000.
        energy = Math.max(0, Math.min(energyCapacity(), value));
    }

    public int receiveEnergy(int maxReceive, boolean simulate) {
        // Accepted amount is the least of the offer, the config per-call limit and free space:
        // capacity 1000, energy 900, offer 500, limit 200 gives 100. With simulate set it reports
        // that amount without storing it.
        int accepted = Math.min(Math.min(maxReceive, ESConfig.get().energyMaxReceive),
                energyCapacity() - energy);
        if (accepted <= 0) {
            return 0;
        }
        if (!simulate) {
            energy += accepted;
            setChanged();
        }
        return accepted;
    }

    public AnalyzerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANALYZER.get(), pos, state);
    }

    @Override
    public NonNullList<ItemStack> getItems() {
        return items;
    }

    public void setOwner(@Nullable UUID uuid) {
        this.ownerUuid = uuid;
    }

    /** Per-block analysis speed (&gt;1 = faster analysis). Defaults to 1. */
    public float getSpeedMultiplier() {
        return speedMultiplier;
    }

    public void setSpeedMultiplier(float value) {
        // Clamped to [MIN_SPEED, MAX_SPEED], then saved.
        this.speedMultiplier = Math.max(MIN_SPEED, Math.min(MAX_SPEED, value));
        setChanged();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, AnalyzerBlockEntity be) {
        if (level.isClientSide) {
            return;
        }
        // Charging runs every server tick, before any input check, so energy can build up while
        // idle.
        chargeHook.accept(be);
        ItemStack input = be.items.get(SLOT_INPUT);
        // Empty or already analyzed input resets progress; the miss cache is cleared only when the
        // slot is empty.
        if (input.isEmpty() || input.getOrDefault(ModComponents.ANALYZED.get(), false)) {
            if (input.isEmpty()) {
                be.forgetMiss();
            }
            be.cancel(level, pos, state);
            return;
        }

        // A stack that already carries CAPTURED_OBJECT skips matching and later earns
        // traded_photo, unless this analyzer stamped it itself.
        ResourceLocation objId = input.get(ModComponents.CAPTURED_OBJECT.get());
        // Identity comparison: a copy of the same stamped photo does not count as stamped here.
        boolean preTagged = objId != null && input != be.stampedInput;
        if (objId == null) {
            // Skips the costly match for a stack already known to fail until the match generation
            // changes.
            if (be.knownToNotMatch(input)) {
                be.cancel(level, pos, state);
                return;
            }
            Optional<ResourceLocation> match = ExposureCompat.readCosmicMatch(input, level.registryAccess(), level);
            if (match.isEmpty()) {
                be.rememberMiss(input);
                be.cancel(level, pos, state);
                return;
            }
            be.forgetMiss();
            objId = match.get();
            // Stamping writes the match onto the stack, and remembering its identity keeps
            // preTagged false for this analyzer's own stamp on later ticks.
            input.set(ModComponents.CAPTURED_OBJECT.get(), objId);
            be.stampedInput = input;
        }

        // An id with no loaded object stops analysis without rewards.
        CosmicObject obj = CosmicObjectManager.get().byId(objId).orElse(null);
        if (obj == null) {
            be.cancel(level, pos, state);
            return;
        }

        // Example: config speed 2.0 times block speed 1.5 gives 3.0; an event multiplier of 0.5
        // makes 1.5, so 600 base ticks become round(600 / 1.5) = 400. Event multipliers below 0.1
        // are raised to 0.1.
        float speed = (float) ESConfig.get().analysisSpeedMultiplier() * be.speedMultiplier;
        Optional<CosmicEvent> activeEvent = CosmicEventManager.get()
                .eventForDay((ServerLevel) level, level.getDayTime() / 24000L);
        if (activeEvent.isPresent()) {
            speed *= Math.max(0.1f, activeEvent.get().analysisSpeedMultiplier());
        }
        // Recomputed every tick, so speed or event changes take effect mid-analysis; never below
        // 1.
        be.maxProgress = Math.max(1, Math.round(obj.baseAnalysisTicks() / speed));

        if (energyEnabled()) {
            int cost = ESConfig.get().energyPerTick;
            // Too little energy stalls without losing progress; setChanged runs only when stalled
            // first turns on.
            if (be.energy < cost) {
                if (!be.stalled) {
                    be.stalled = true;
                    be.setChanged();
                }
                be.updateLit(level, pos, state, false);
                return;
            }
            be.energy -= cost;
        }
        if (be.stalled) {
            be.stalled = false;
        }

        be.progress++;
        be.updateLit(level, pos, state, true);

        // After completion the input carries ANALYZED, so the next tick takes the early cancel
        // path.
        if (be.progress >= be.maxProgress) {
            be.completeAnalysis((ServerLevel) level, objId, obj, activeEvent.isPresent(), preTagged);
            be.progress = 0;
            be.markSaved();
        } else if (++be.ticksSinceSave >= SAVE_INTERVAL_TICKS) {
            be.markSaved();
        }
    }

    private void markSaved() {
        this.ticksSinceSave = 0;
        setChanged();
    }

    /** True if this exact (unstamped) stack already failed to match in the current match generation. */
    private boolean knownToNotMatch(ItemStack input) {
        return input == lastMissStack && lastMissGeneration == ExposureCompat.matchGeneration();
    }

    private void rememberMiss(ItemStack input) {
        this.lastMissStack = input;
        this.lastMissGeneration = ExposureCompat.matchGeneration();
    }

    private void forgetMiss() {
        this.lastMissStack = ItemStack.EMPTY;
        this.lastMissGeneration = -1;
    }

    /**
     * Resets progress and clears the stall flag; the block is marked dirty only when progress was
     * non-zero.
     */
    private void cancel(Level level, BlockPos pos, BlockState state) {
        if (progress != 0) {
            progress = 0;
            markSaved();
        }
        if (stalled) {
            stalled = false;
        }
        updateLit(level, pos, state, false);
    }

    private void completeAnalysis(ServerLevel level, ResourceLocation objId, CosmicObject obj,
                                  boolean eventActive, boolean preTagged) {
        // The stack is marked analyzed even when the owner is offline or unset; that case ends
        // here without catalog updates or rewards.
        items.get(SLOT_INPUT).set(ModComponents.ANALYZED.get(), true);

        ServerPlayer owner = ownerUuid == null ? null
                : level.getServer().getPlayerList().getPlayer(ownerUuid);
        if (owner == null) {
            return;
        }

        PlayerCatalog catalog = ModAttachments.getCatalog(owner);
        ESConfig cfg = ESConfig.get();
        long now = level.getGameTime();
        // Cooldown in ticks, e.g. 3 days gives 72000.
        long cooldown = cfg.repeatRewardDays * 24000L;
        PlayerCatalog.RewardState st = catalog.state(objId);
        boolean firstStudy = st == null;
        int scans;
        long windowStart;
        // A first study, or an expired window with repeat rewards enabled, restarts the count at 0
        // and the window at now; otherwise the stored count and window carry on.
        if (firstStudy || (cfg.repeatRewardEnabled && now - st.windowStart() >= cooldown)) {
            scans = 0;
            windowStart = now;
        } else {
            scans = st.scans();
            windowStart = st.windowStart();
        }
        float mult;
        // Reward multiplier: full on the first scan of a window. With repeat rewards enabled it
        // decays per scan, e.g. 50 percent and 2 prior scans gives 0.25; with them disabled every
        // repeat gets the flat percent. Negative percents become 0.
        if (scans == 0) {
            mult = 1f;
        } else if (cfg.repeatRewardEnabled) {
            mult = (float) Math.pow(Math.max(0, cfg.repeatRewardPercent) / 100.0, scans);
        } else {
            mult = Math.max(0, cfg.repeatRewardPercent) / 100f;
        }
        // Stores the scan count plus one and pushes the updated catalog to the owner.
        PlayerCatalog updated = catalog.withState(objId, new PlayerCatalog.RewardState(windowStart, scans + 1));
        ModAttachments.setCatalog(owner, updated);
        ModNetworking.syncCatalog(owner);

        if (firstStudy) {
            grantAdvancement(owner, "root");
            grantAdvancement(owner, "first_object");
            int total = CosmicObjectManager.get().all().size();
            // Halfway means count doubled reaches the total, e.g. 5 of 9 gives 10 >= 9; both
            // milestone checks run only on a first study.
            if (total > 0 && updated.count() * 2 >= total) {
                grantAdvancement(owner, "halfway_catalog");
            }
            if (total > 0 && updated.count() >= total) {
                grantAdvancement(owner, "all_objects");
            }
        }
        // These checks run on every completion; repeats do nothing because a finished advancement
        // has no remaining criteria.
        if (obj.requiredTier() == LensTier.SCULK) {
            grantAdvancement(owner, "sculk_lens");
        }
        if (eventActive) {
            grantAdvancement(owner, "event_photographer");
        }
        if (preTagged) {
            grantAdvancement(owner, "traded_photo");
        }
        if (CosmicEventManager.get().allExclusiveObjects().contains(objId)) {
            grantAdvancement(owner, "event_exclusive");
        }

        if (cfg.analyzerRewardsEnabled) {
            grantRewards(level, obj, mult);
        }
    }

    /** Grants a mod advancement (idempotent—granting twice is a no-op). */
    public static void grantAdvancement(ServerPlayer player, String path) {
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        // An id with no loaded advancement is skipped silently.
        AdvancementHolder adv = server.getAdvancements().get(ESRef.id(path));
        if (adv == null) {
            return;
        }
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(adv);
        // Awarding every remaining criterion completes the advancement.
        for (String criterion : progress.getRemainingCriteria()) {
            player.getAdvancements().award(adv, criterion);
        }
    }

    /** Drops this object's reward items into output slots, scaled by {@code mult} (0..1). */
    private void grantRewards(ServerLevel level, CosmicObject obj, float mult) {
        if (mult <= 0f) {
            return;
        }
        for (ItemStack reward : obj.rewards()) {
            // Scaled counts round to nearest: 3 at 0.25 gives 1, while 1 at 0.25 gives 0 and that
            // reward is skipped.
            int count = mult >= 1f ? reward.getCount() : Math.round(reward.getCount() * mult);
            if (count <= 0) {
                continue;
            }
            ItemStack give = reward.copy();
            give.setCount(count);
            ItemStack remainder = distribute(give);
            if (!remainder.isEmpty()) {
                // Anything that does not fit the output slots drops above the block.
                Block.popResource(level, worldPosition.above(), remainder);
            }
        }
    }

    /**
     * Merges into output stacks of the same item and components first, then fills empty output
     * slots up to the max stack size; shrinks the given stack and returns what is left, possibly
     * empty.
     */
    private ItemStack distribute(ItemStack stack) {
        for (int i = OUTPUT_START; i < OUTPUT_START + OUTPUT_COUNT && !stack.isEmpty(); i++) {
            ItemStack out = items.get(i);
            if (!out.isEmpty() && ItemStack.isSameItemSameComponents(out, stack)) {
                int move = Math.min(out.getMaxStackSize() - out.getCount(), stack.getCount());
                out.grow(move);
                stack.shrink(move);
            }
        }
        for (int i = OUTPUT_START; i < OUTPUT_START + OUTPUT_COUNT && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int move = Math.min(stack.getMaxStackSize(), stack.getCount());
                ItemStack put = stack.copy();
                put.setCount(move);
                items.set(i, put);
                stack.shrink(move);
            }
        }
        return stack;
    }

    private void updateLit(Level level, BlockPos pos, BlockState state, boolean lit) {
        if (state.getValue(AnalyzerBlock.ANALYZING) != lit) {
            // Flag 2 sends the state change to clients; the write happens only when the lit value
            // differs.
            level.setBlock(pos, state.setValue(AnalyzerBlock.ANALYZING, lit), 2);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putInt("progress", progress);
        tag.putInt("max_progress", maxProgress);
        tag.putInt("energy", energy);
        // Written only when not the default; loading treats a missing key as 1.
        if (speedMultiplier != 1f) {
            tag.putFloat("speed_multiplier", speedMultiplier);
        }
        if (ownerUuid != null) {
            tag.putUUID("owner", ownerUuid);
        }
        // The analyzer's own stamp must not read as a traded photo after a restart either.
        if (!stampedInput.isEmpty() && stampedInput == items.get(SLOT_INPUT)) {
            tag.putBoolean("stamped_here", true);
        }
        saveExtraHook.accept(this, tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        ContainerHelper.loadAllItems(tag, items, registries);
        progress = tag.getInt("progress");
        // Loaded values are clamped as at runtime: max progress at least 1, energy at least 0.
        maxProgress = Math.max(1, tag.getInt("max_progress"));
        energy = Math.max(0, tag.getInt("energy"));
        speedMultiplier = tag.contains("speed_multiplier")
                ? Math.max(MIN_SPEED, Math.min(MAX_SPEED, tag.getFloat("speed_multiplier"))) : 1f;
        ownerUuid = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
        stampedInput = tag.getBoolean("stamped_here") ? items.get(SLOT_INPUT) : ItemStack.EMPTY;
        loadExtraHook.accept(this, tag);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.exposure_space.analyzer");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory playerInventory, Player player) {
        // Opening the menu makes the opener the owner who receives the next completion's rewards.
        this.ownerUuid = player.getUUID();
        return new AnalyzerScreenHandler(syncId, playerInventory, this, containerData, worldPosition);
    }

    public static boolean isAnalyzable(ItemStack stack) {
        // Only a single photograph not yet marked analyzed qualifies.
        return ExposureCompat.isSinglePhotograph(stack)
                && !stack.getOrDefault(ModComponents.ANALYZED.get(), false);
    }
}
