/*
 * Gathers the following for one camera item stack: whether it is an Exposure camera, whether a
 * space filter is installed, which lens tier is installed, whether the camera is active, and
 * whether the client level is in its night window. All item lookups go through ExposureCompat. The
 * fields are public and mutable and keep their values until the next update.
 */
package com.ixsavan.client.hud;

import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.lens.LensTier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * The viewfinder conditions for one camera stack. The HUD and the sky renderer each keep their
 * own instance and refresh it with {@link #update} before reading the fields, so one never sees
 * the other's camera.
 */
@OnlyIn(Dist.CLIENT)
public final class ViewfinderState {
    public boolean holdingCamera;
    public boolean hasFilter;
    /** Tier of the installed lens; null when there is none or it has no tier. */
    @Nullable
    public LensTier lens;
    public boolean night;
    public boolean cameraActive;

    /**
     * Recomputes every field from the camera stack and the client level. Callers check that the
     * level is loaded first.
     */
    public void update(Minecraft mc, ItemStack cameraStack) {
        holdingCamera = ExposureCompat.isExposureCamera(cameraStack);
        // mc.level is dereferenced without a check here, which is why callers must ensure a level
        // is loaded.
        hasFilter = ExposureCompat.hasSpaceFilterInstalled(cameraStack, mc.level.registryAccess());
        lens = ExposureCompat.installedLensTier(cameraStack, mc.level.registryAccess());
        // Day time keeps counting across days, so the remainder gives the time within the current
        // day. For example, 37000 becomes 13000, which falls inside the inclusive night range.
        long t = mc.level.getDayTime() % 24000L;
        // The window ExposureCompat.matchCosmicObject counts as night, so the HUD only locks on
        // when a capture would match.
        night = t >= 13000L && t <= 23000L;
        cameraActive = ExposureCompat.isCameraActive(cameraStack);
    }
}
