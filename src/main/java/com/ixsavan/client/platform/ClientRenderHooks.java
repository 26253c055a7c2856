/*
 * Adapts NeoForge's level-render event into a plain per-frame callback that receives a pose stack.
 * Each call adds a new listener, so registering the same callback twice runs it twice per frame.
 */
package com.ixsavan.client.platform;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Consumer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The client's render callbacks on the platform's events. The renderers hand over plain callbacks,
 * so this is the one place that knows NeoForge's render events.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientRenderHooks {
    private ClientRenderHooks() {
    }

    /**
     * Runs {@code callback} every frame once the whole level is drawn, with that stage's pose stack.
     */
    public static void registerWorldLast(Consumer<PoseStack> callback) {
        // The listener goes on the game event bus, not the mod bus. No handle is kept, so it stays
        // registered for the rest of the session.
        NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.class, event -> {
            // The event fires once per stage; only the last one, after the level, is wanted.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) callback.accept(event.getPoseStack());
        });
    }
}
