/*
 * Builds the analyzer's menu and handles shift-clicks in it. The constructor checks the sizes of
 * the container and the data, then adds slots in a fixed order: the input first, then the outputs,
 * the 27 main-inventory slots and the 9 hotbar slots. quickMoveStack relies on that order to tell
 * machine indices from player indices. The getters read the shared ContainerData, which
 * addDataSlots keeps in step with the server's values.
 */
package com.ixsavan.screen;

import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.registry.ModScreenHandlers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The analyzer's menu: the photograph slot, eight output slots, the player's inventory and the
 * progress, energy and stall numbers of {@link AnalyzerBlockEntity}.
 */
public class AnalyzerScreenHandler extends AbstractContainerMenu {

    /**
     * Input slot plus the outputs; menu indices below this are machine slots, and the player's 36
     * slots follow straight after.
     */
    private static final int MACHINE_SLOTS = 1 + AnalyzerBlockEntity.OUTPUT_COUNT;
    /**
     * 27 main-inventory slots plus 9 hotbar slots.
     */
    private static final int PLAYER_SLOTS = 36;

    private final Container container;
    private final ContainerData data;

    /** Client side: the server fills these slots and numbers. */
    public AnalyzerScreenHandler(int syncId, Inventory playerInventory) {
        // The empty SimpleContainer and SimpleContainerData are built at exactly the required
        // sizes, so they pass the checks in the full constructor.
        this(syncId, playerInventory, new SimpleContainer(MACHINE_SLOTS),
                new SimpleContainerData(AnalyzerBlockEntity.PROP_COUNT), BlockPos.ZERO);
    }

    /** {@code pos} names the analyzer; the client form has none and passes {@link BlockPos#ZERO}. */
    public AnalyzerScreenHandler(int syncId, Inventory playerInventory, Container container, ContainerData data,
            BlockPos pos) {
        super(ModScreenHandlers.ANALYZER.get(), syncId);
        // Fails at once if the container is smaller than the slots added below, instead of failing
        // on the first access to a missing index.
        checkContainerSize(container, MACHINE_SLOTS);
        checkContainerDataCount(data, AnalyzerBlockEntity.PROP_COUNT);
        this.container = container;
        this.data = data;

        // The input slot takes only what isAnalyzable accepts and holds one item at a time, so a
        // shift-click moves a single photograph.
        addSlot(new Slot(container, AnalyzerBlockEntity.SLOT_INPUT, 26, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return AnalyzerBlockEntity.isAnalyzable(stack);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        // The outputs form a grid four slots wide, 18 pixels apart, with i % 4 picking the column
        // and i / 4 the row. For example, i = 5 lands at x 98 + 18 = 116, y 26 + 18 = 44.
        for (int i = 0; i < AnalyzerBlockEntity.OUTPUT_COUNT; i++) {
            addSlot(new Slot(container, AnalyzerBlockEntity.OUTPUT_START + i, 98 + (i % 4) * 18, 26 + (i / 4) * 18) {
                // Rewards only come out.
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The index 9 + row * 9 + col skips the hotbar (0 to 8). For example, row 1, col 2
                // is inventory slot 20, drawn at x 44, y 102.
                addSlot(new Slot(playerInventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar slots 0 to 8 sit in the bottom row at y 142.
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
        // Registers the data entries so that the menu's broadcasts copy the server's values into
        // the client's SimpleContainerData.
        addDataSlots(data);
    }

    public int getProgress() {
        return data.get(AnalyzerBlockEntity.PROP_PROGRESS);
    }

    public int getMaxProgress() {
        return data.get(AnalyzerBlockEntity.PROP_MAX);
    }

    public int getEnergy() {
        return data.get(AnalyzerBlockEntity.PROP_ENERGY);
    }

    /** 0 while energy is off. */
    public int getEnergyMax() {
        return data.get(AnalyzerBlockEntity.PROP_ENERGY_MAX);
    }

    public boolean isStalled() {
        // The flag is stored as an int, and any non-zero value reads as stalled.
        return data.get(AnalyzerBlockEntity.PROP_STALLED) != 0;
    }

    /**
     * Shift-click: machine slots go to the player's inventory, the player's stacks go to the input
     * slot (which takes only analysable photographs).
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        // The copy is returned when something moves; ItemStack.EMPTY tells the caller that nothing
        // moved.
        ItemStack original = stack.copy();
        if (index < MACHINE_SLOTS) {
            // The reverse flag walks the player range from its end, so the hotbar, which is added
            // last, fills before the main inventory.
            if (!moveItemStackTo(stack, MACHINE_SLOTS, MACHINE_SLOTS + PLAYER_SLOTS, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, AnalyzerBlockEntity.SLOT_INPUT, AnalyzerBlockEntity.SLOT_INPUT + 1, false)) {
            return ItemStack.EMPTY;
        }
        // Writes back what is left of the stack, or EMPTY once it has all moved, which also marks
        // the slot changed.
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Delegates to the container passed in, so whoever supplies the container decides when the
        // menu closes.
        return container.stillValid(player);
    }
}
