package com.ixsavan.mixin;

import com.ixsavan.integration.exposure.ExposureCompat;

import io.github.mortuusars.exposure.world.block.entity.LightroomBlockEntity;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the Lightroom print in the dark: {@code LightroomBlockEntity.hasSufficientLightLevel} returns
 * true when the selected film frame matches a cosmic object; otherwise the original check runs.
 *
 * <p>{@code require = 0} keeps loading from failing when the target method is missing.
 */
@Mixin(value = LightroomBlockEntity.class, remap = false)
public abstract class LightroomBlockEntityMixin {

    // Film slot index in the Lightroom inventory.
    private static final int IXSAVAN$FILM_SLOT = 0;

    // Cached result for the last film stack (compared by identity), selected frame and match generation.
    private ItemStack ixsavan$cachedFilm = ItemStack.EMPTY;
    private int ixsavan$cachedFrame = -1;
    /**
     * -1 never equals a real generation, which starts at 0, so the first check always computes.
     */
    private int ixsavan$cachedGeneration = -1;
    private boolean ixsavan$cachedResult = false;

    @Shadow public abstract int getSelectedFrameIndex();

    @Inject(method = "hasSufficientLightLevel", at = @At("HEAD"), cancellable = true, require = 0)
    private void ixsavan$allowCosmicPrintsInTheDark(CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because this class does not extend the target. At
        // runtime `this` is the Lightroom block entity, and if the checks fail the original method
        // runs.
        if (!((Object) this instanceof BlockEntity be) || !(this instanceof Container inv)) {
            return;
        }
        Level world = be.getLevel();
        // Without a level there is no registry to match against, so the original light check
        // decides.
        if (world == null) return;

        ItemStack film = inv.getItem(IXSAVAN$FILM_SLOT);
        // Clearing the film and frame makes the next loaded stack recompute even if it is the same
        // instance.
        if (film.isEmpty()) {
            // Reset the cache key while no film is loaded.
            ixsavan$cachedFilm = ItemStack.EMPTY;
            ixsavan$cachedFrame = -1;
            return;
        }
        int frame = getSelectedFrameIndex();
        int gen = ExposureCompat.matchGeneration();
        // Recompute on selection, film-stack, or match-generation change.
        if (film != ixsavan$cachedFilm || frame != ixsavan$cachedFrame || gen != ixsavan$cachedGeneration) {
            ixsavan$cachedFilm = film;
            ixsavan$cachedFrame = frame;
            ixsavan$cachedGeneration = gen;
            ixsavan$cachedResult = ExposureCompat.filmFrameHasCosmicObject(film, frame, world.registryAccess(), world);
        }
        if (ixsavan$cachedResult) {
            // Only a match overrides the result. Otherwise the original light check still runs.
            cir.setReturnValue(true);
        }
    }
}
