package com.ixsavan.client.render;

import com.ixsavan.ExposureSpace;
import com.ixsavan.client.hud.ViewfinderState;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.platform.ClientRenderHooks;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * Draws cosmic objects as textured quads after the world, in one of two layers: the viewfinder
 * layer or the studied-only stellar view.
 */
@OnlyIn(Dist.CLIENT)
public final class CosmicSkyRenderer {
    private CosmicSkyRenderer() {

    }

    // Angular radius per size unit, with a lower bound.
    private static final double SIZE_DEG_PER_UNIT = 0.04;
    private static final double MIN_RADIUS_DEG = 0.35;
    // Viewfinder conditions for the camera last seen by the HUD.
    private static final ViewfinderState STATE = new ViewfinderState();
    // Last time the HUD layer drew the viewfinder overlay.
    private static volatile long lastViewfinderRenderMs = Long.MIN_VALUE;
    // Only flipped once the viewfinder state has ever reported the camera as active.
    private static volatile boolean cameraActiveSignalWorks = false;
    // Camera stack last seen opening the viewfinder.
    private static volatile ItemStack lastViewfinderCamera = ItemStack.EMPTY;

    public static void register() {
        ClientRenderHooks.registerWorldLast(CosmicSkyRenderer::render);
    }

    /**
     * Called every frame {@link com.ixsavan.client.hud.ViewfinderHud} draws the capture overlay, so {@code render} knows
     * while the overlay is on screen.
     */
    public static void markViewfinderOpen(ItemStack viewfinderCamera) {
        lastViewfinderRenderMs = System.currentTimeMillis();
        lastViewfinderCamera = viewfinderCamera;
    }

    /**
     * True while the HUD drew the overlay very recently.
     */
    private static boolean overlayRecentlyDrawn() {
        // Needed because subtracting Long.MIN_VALUE from the current time overflows to a negative
        // value, which would read as recent.
        if (lastViewfinderRenderMs == Long.MIN_VALUE) return false;
        // 120 ms lets the overlay miss a few frames at normal frame rates before this layer
        // switches off.
        return System.currentTimeMillis() - lastViewfinderRenderMs <= 120L;
    }

    /**
     * Deterministic per-day roll: whether the object is present on {@code day} given its appearance chance.
     */
    public static boolean presentTonight(ResourceLocation id, long day, float chance) {
        if (chance >= 1f) return true;
        if (chance <= 0f) return false;
        // Long multiplication wraps on overflow. The shifts and multiplies mix the bits so
        // neighbouring days and ids give unrelated values, and the same id and day always give the
        // same answer.
        long seed = day * 1099511628211L ^ (long) id.hashCode() * 2654435761L;
        seed ^= (seed >>> 33);
        seed *= -49064778989728563L;
        seed ^= (seed >>> 33);
        seed *= -4265267296055464877L;
        seed ^= (seed >>> 33);
        // The top 24 bits over 2^24 give v in [0, 1), so chance 0.3 passes on about 30% of days.
        float v = (seed >>> 40) / 16_777_216f;
        return v < chance;
    }

    /**
     * True if the object is allowed by the current event and present on the given day,
     * with its appearance chance scaled by the event luck.
     */
    public static boolean visibleTonight(ResourceLocation id, CosmicObject obj, long day) {
        if (!ClientEventCache.objectAllowed(id)) return false;
        // Luck scales the chance before the roll: chance 0.6 at luck 2 becomes 1.2, so the object
        // always appears.
        return presentTonight(id, day, obj.appearanceChance() * ClientEventCache.luck());
    }

    /**
     * True once a render pass has failed; skips render work for the rest of the session.
     */
    private static boolean renderFailureReported = false;

    private static void render(PoseStack matrices) {
        try {
            renderUnsafe(matrices);
        } catch (Throwable t) {
            // Logs only once. The flag also makes renderUnsafe return early from then on.
            if (!renderFailureReported) {
                renderFailureReported = true;
                ExposureSpace.LOGGER.error("Cosmic sky rendering failed and has been disabled for this session. Please report this with your mod list.", t);
            }
            // Restores the state renderUnsafe changes, since the throw may have skipped its own
            // cleanup.
            RenderSystem.setShaderColor(1, 1, 1, 1);
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
        }
    }

    private static void renderUnsafe(PoseStack matrices) {
        if (renderFailureReported) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || matrices == null) return;

        // Two mutually exclusive layers:
        //  - VIEWFINDER (overlay recently drawn; camera + filter + lens + night) —
        //    objects the lens can detect.
        //  - STELLAR VIEW (per the config; night) — studied objects only.
        boolean viewfinder = false;
        if (overlayRecentlyDrawn()) {
            STATE.update(mc, lastViewfinderCamera);
            // Latches: once true it never reverts, so from then on the active signal is required.
            if (STATE.cameraActive) cameraActiveSignalWorks = true;
            // If the camera has never been reported active, don't require the signal.
            boolean overlayOk = !cameraActiveSignalWorks || STATE.cameraActive;
            // Requiring lens != null here is what lets the draw loop use STATE.lens without a null
            // check.
            viewfinder = overlayOk && STATE.holdingCamera && STATE.hasFilter
                    && STATE.lens != null && STATE.night;
        }
        boolean stellar = false;

        if (!viewfinder) {
            long t = mc.level.getDayTime() % 24000L;
            // Stellar view runs only between day-cycle ticks 13000 and 23000. The viewfinder layer
            // wins when both apply.
            stellar = ESConfig.get().stellarView && t >= 13000L && t <= 23000L;
        }
        if (!viewfinder && !stellar) return;

        Map<ResourceLocation, CosmicObject> registry = ClientCatalogCache.registry();
        if (registry.isEmpty()) return;

        long dayTime = mc.level.getDayTime();
        long day = dayTime / 24000L;

        // Prune the per-object draw loop via the shared tonight set.
        Set<ResourceLocation> upTonight = SkyCache.visibleTonight(day);
        if (upTonight.isEmpty()) return;

        // Draw distance scales with the render distance, with a minimum.
        double viewBlocks = mc.options.getEffectiveRenderDistance() * 16.0;
        // At 12 chunks, 192 blocks * 0.9 gives 172.8. The distance is never below 48.
        final float dist = (float) Math.max(48.0, viewBlocks * 0.9);

        // Look direction of the rendered camera, used to skip objects behind the viewer.
        Camera renderCam = mc.gameRenderer.getMainCamera();
        Vec3 look = ExposureCompat.directionFrom(renderCam.getYRot(), renderCam.getXRot());
        final float lookX = (float) look.x, lookY = (float) look.y, lookZ = (float) look.z;

        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // With depth writes off, these quads do not hide anything drawn after them. With culling
        // off, the quad's winding order does not matter.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShaderColor(1, 1, 1, 1);

        Matrix4f m = matrices.last().pose();
        Tesselator tess = Tesselator.getInstance();

        for (Map.Entry<ResourceLocation, CosmicObject> e : registry.entrySet()) {
            CosmicObject obj = e.getValue();
            if (obj.sky().isEmpty()) continue;
            // The viewfinder layer shows what the lens can detect; stellar view shows only studied
            // objects.
            if (viewfinder ? !STATE.lens.canDetect(obj.requiredTier())
                    : !ClientCatalogCache.isStudied(e.getKey())) continue;
            if (!upTonight.contains(e.getKey())) continue;

            // The returned basis may be the shared mover scratch, and it is read fully before the
            // next basisOf call.
            SkyCache.Basis b = SkyCache.basisOf(e.getKey(), obj, dayTime);
            // The cutoff of -0.10 is about 95.7° off the look direction.
            if (b.dx * lookX + b.dy * lookY + b.dz * lookZ < BEHIND_VIEWER_DOT) continue;

            // Angular radius from physical size.
            double angularRadiusDeg = Math.max(MIN_RADIUS_DEG, obj.size() * SIZE_DEG_PER_UNIT);
            // Half-width in blocks: at 172.8 blocks and 0.4° this is about 1.2.
            float half = (float) (dist * Math.tan(Math.toRadians(angularRadiusDeg)));
            float cx = b.dx * dist, cy = b.dy * dist, cz = b.dz * dist;
            float rx = b.rx * half, ry = b.ry * half, rz = b.rz * half;
            float ux = b.ux * half, uy = b.uy * half, uz = b.uz * half;

            RenderSystem.setShaderTexture(0, obj.catalogTexture());
            // One draw per object, because each object binds its own texture.
            BufferBuilder bb = tess.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
            // (0,v=1) bottom-left.
            bb.addVertex(m, cx - rx - ux, cy - ry - uy, cz - rz - uz).setUv(0f, 1f);
            bb.addVertex(m, cx + rx - ux, cy + ry - uy, cz + rz - uz).setUv(1f, 1f);
            bb.addVertex(m, cx + rx + ux, cy + ry + uy, cz + rz + uz).setUv(1f, 0f);
            bb.addVertex(m, cx - rx + ux, cy - ry + uy, cz - rz + uz).setUv(0f, 0f);
            BufferUploader.drawWithShader(bb.buildOrThrow());
        }

        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Dot cutoff: objects more than ~95° off-axis are behind the viewer (skip).
     */
    private static final float BEHIND_VIEWER_DOT = -0.10f;
}
