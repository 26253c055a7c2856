/*
 * Mixin that appends a call at the end of ViewfinderOverlay.render, passing its graphics and
 * camera stack to ViewfinderHud.
 */
package com.ixsavan.mixin;

import com.ixsavan.client.hud.ViewfinderHud;

import io.github.mortuusars.exposure.client.gui.viewfinder.ViewfinderOverlay;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the capture HUD on top of Exposure's viewfinder overlay, for the camera whose viewfinder
 * is up.
 */
@Mixin(value = ViewfinderOverlay.class, remap = false)
public abstract class ViewfinderOverlayMixin {

    /**
     * TAIL runs after the overlay has finished drawing, so the HUD lands above it. The handler
     * must be static with the target's parameters plus CallbackInfo. remap is off because the
     * target class belongs to Exposure, not the game.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private static void ixsavan$renderCosmicHud(GuiGraphics graphics, ItemStack camera, CallbackInfo ci) {
        ViewfinderHud.renderInViewfinder(graphics, camera);
    }
}
