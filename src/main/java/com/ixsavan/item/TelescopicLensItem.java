/*
 * An item that carries only a fixed LensTier; tierOf reads that tier back from any stack.
 */
package com.ixsavan.item;

import com.ixsavan.lens.LensTier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A lens that, installed in a camera, lets it detect cosmic objects up to its tier.
 */
public class TelescopicLensItem extends Item {

    private final LensTier tier;

    public TelescopicLensItem(LensTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    /** The tier of a lens stack; null when the stack is no lens of this mod. */
    public static @Nullable LensTier tierOf(ItemStack stack) {
        // Any other item gives null rather than a default tier, and so does an empty stack, whose
        // item is air.
        return stack.getItem() instanceof TelescopicLensItem lens ? lens.tier : null;
    }
}
