/*
 * Draws the capture overlay inside the viewfinder. Each frame it refreshes the viewfinder
 * conditions and tells the sky renderer the overlay is on screen. It then either prints a status
 * prompt or locks on to one cosmic object. The lock search keeps only catalog objects that have a
 * sky placement, that the lens can detect and that are in tonight's visible set, and picks the one
 * nearest the look direction within half its spread. Any exception disables the overlay for the
 * rest of the session.
 */
package com.ixsavan.client.hud;

import com.ixsavan.ExposureSpace;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.render.CosmicSkyRenderer;
import com.ixsavan.client.render.SkyCache;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.integration.exposure.ExposureCompat;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Capture HUD drawn inside the camera viewfinder. Locks on to the cosmic object the
 * lens is centered on, limited to objects the equipped lens can detect.
 */
@OnlyIn(Dist.CLIENT)
public final class ViewfinderHud {
    private ViewfinderHud() {
    }

    /**
     * Refreshed at the start of every render call; the fields checked below all come from that
     * update.
     */
    private static final ViewfinderState STATE = new ViewfinderState();

    /**
     * Half the side, in GUI pixels, of the bracket square; also offsets the name and type labels
     * below it.
     */
    private static final int LOCK_HALF = 16;
    /**
     * A dot below 0.5 means more than 60 degrees off the look direction, so such objects are
     * dropped before the costlier acos.
     */
    private static final double LOCK_MIN_DOT = 0.50;
    /**
     * Set once and never cleared here, so after one failure every later call returns at once.
     */
    private static boolean hudFailureReported = false;

    /**
     * Draws the lock brackets and readouts onto the GuiGraphics of the viewfinder.
     * On the first failure the HUD is disabled for the rest of the session.
     */
    public static void renderInViewfinder(GuiGraphics ctx, ItemStack viewfinderCamera) {
        if (hudFailureReported) return;
        try {
            renderInViewfinderUnsafe(ctx, viewfinderCamera);
        } catch (Throwable t) {
            hudFailureReported = true;
            ExposureSpace.LOGGER.error("Viewfinder HUD rendering failed and has been disabled for this session. Please report this with your mod list.", t);
        }
    }

    private static void renderInViewfinderUnsafe(GuiGraphics ctx, ItemStack viewfinderCamera) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        // 3D cosmic-sky renderer keys off this to follow the viewfinder.
        CosmicSkyRenderer.markViewfinderOpen(viewfinderCamera);
        STATE.update(mc, viewfinderCamera);
        // Nothing is drawn without both camera and filter; the lens and night prompts below appear
        // only once both hold.
        if (!STATE.holdingCamera || !STATE.hasFilter) return;

        int sw = ctx.guiWidth(), sh = ctx.guiHeight();
        int cx = sw / 2, cy = sh / 2;

        if (STATE.lens == null) {
            center(ctx, mc, Component.translatable("hud.exposure_space.no_lens"), cx, cy - 50, 0xFFFF6666);
            return;
        }
        if (!STATE.night) {
            center(ctx, mc, Component.translatable("hud.exposure_space.not_night"), cx, cy - 50, 0xFFFFCC66);
            return;
        }

        long dayTime = mc.level.getDayTime();
        // Day index for the per-day visibility roll, e.g. dayTime 50000 gives day 2.
        long day = dayTime / 24000L;
        // Look direction of the rendered camera.
        Camera renderCam = mc.gameRenderer.getMainCamera();
        Vec3 look = ExposureCompat.directionFrom(renderCam.getYRot(), renderCam.getXRot());
        float lookX = (float) look.x, lookY = (float) look.y, lookZ = (float) look.z;

        // Lock on to what the lens centers on (dot), gated by viewfinder conditions.
        Set<ResourceLocation> upTonight = SkyCache.visibleTonight(day);
        CosmicObject best = null;
        ResourceLocation bestId = null;
        double bestAngle = Double.MAX_VALUE;
        for (Map.Entry<ResourceLocation, CosmicObject> e : ClientCatalogCache.registry().entrySet()) {
            CosmicObject obj = e.getValue();
            if (obj.sky().isEmpty() || !STATE.lens.canDetect(obj.requiredTier()) || !upTonight.contains(e.getKey())) continue;
            SkyCache.Basis b = SkyCache.basisOf(e.getKey(), obj, dayTime);
            double dot = b.dx * lookX + b.dy * lookY + b.dz * lookZ;
            if (dot < LOCK_MIN_DOT) continue;
            // The dot is clamped to [-1, 1] because float rounding can push it just past 1, where
            // acos returns NaN; a dot of 0.9962 gives about 5 degrees.
            double angle = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, dot))));
            float spread = obj.sky().get().spread();
            // Spread is treated as a full width, so spread 12 locks only within 6 degrees; on
            // equal angles the first object found stays.
            if (angle <= spread * 0.5 && angle < bestAngle) {
                bestAngle = angle;
                best = obj;
                bestId = e.getKey();
            }
        }

        if (best == null) {
            // Prompt sits 32% of screen height below center, the same spot as the capture prompt.
            center(ctx, mc, Component.translatable("hud.exposure_space.scan_sky"), cx, cy + (int) (sh * 0.32), 0xFFBBBBBB);
            return;
        }

        // Locked on a body: corner brackets and readouts around the center.
        boolean studied = ClientCatalogCache.isStudied(bestId);
        // Gold marks studied bodies, green new ones; the same color is used for brackets, name and
        // prompt.
        int col = studied ? 0xFFFFD24D : 0xFF55FF99;
        drawBrackets(ctx, cx, cy, LOCK_HALF, col);
        center(ctx, mc, Component.translatable(best.nameKey()), cx, cy + LOCK_HALF + 6, col);
        center(ctx, mc, Component.translatable(best.typeKey()), cx, cy + LOCK_HALF + 16, 0xFFBBBBBB);
        center(ctx, mc, Component.translatable(studied ? "hud.exposure_space.already_studied" : "hud.exposure_space.ready_capture"),
                cx, cy + (int) (sh * 0.32), col);
    }

    private static void drawBrackets(GuiGraphics c, int cx, int cy, int half, int color) {
        // Each corner is two bars 5 pixels long and 1 thick forming an L; with half 16 the corners
        // bound a 32-pixel square.
        int l = cx - half, r = cx + half, t = cy - half, b = cy + half, len = 5, th = 1;
        c.fill(l, t, l + len, t + th, color);      c.fill(l, t, l + th, t + len, color);      // TL
        c.fill(r - len, t, r, t + th, color);      c.fill(r - th, t, r, t + len, color);      // TR
        c.fill(l, b - th, l + len, b, color);      c.fill(l, b - len, l + th, b, color);      // BL
        c.fill(r - len, b - th, r, b, color);      c.fill(r - th, b - len, r, b, color);      // BR
    }

    private static void center(GuiGraphics c, Minecraft mc, Component text, int centerX, int y, int color) {
        int w = mc.font.width(text);
        // Translucent backdrop 2 pixels wider than the text on each side, spanning y-1 to y+9;
        // integer w / 2 rounds down, so odd widths sit one pixel left.
        c.fill(centerX - w / 2 - 2, y - 1, centerX + w / 2 + 2, y + 9, 0x66000000);
        c.drawString(mc.font, text, centerX - w / 2, y, color);
    }
}
