/*
 * Draws the analyzer menu's background texture and overlays values read from the synced menu:
 * progress as a filled bar and a percentage, stored energy, and a stall warning. All of this is
 * drawn in renderBg, so slot items and tooltips drawn afterwards sit on top of it.
 */
package com.ixsavan.client.screen;

import com.ixsavan.ESRef;
import com.ixsavan.screen.AnalyzerScreenHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The analyzer's screen: a progress arrow, the energy readout while energy is on, and a warning
 * while the analysis is stalled for energy.
 */
@OnlyIn(Dist.CLIENT)
public class AnalyzerScreen extends AbstractContainerScreen<AnalyzerScreenHandler> {

    private static final ResourceLocation TEXTURE = ESRef.id("textures/gui/analyzer.png");
    /**
     * Full length in pixels of the progress bar at 100 percent.
     */
    private static final int ARROW_WIDTH = 24;

    public AnalyzerScreen(AnalyzerScreenHandler menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        // Clamping to 1 avoids dividing by zero when no analysis is set up. A progress of 0 then
        // draws an empty bar and 0%.
        int max = Math.max(1, menu.getMaxProgress());
        // Multiplying before dividing keeps integer precision. For example, 150 of 300 gives 150 *
        // 24 / 300 = 12 pixels.
        int done = menu.getProgress() * ARROW_WIDTH / max;
        graphics.fill(leftPos + 50, topPos + 35, leftPos + 50 + done, topPos + 41, 0xFF55FF99);
        // Uses the same ratio as a whole percentage, rounded down, so 299 of 300 shows 99.
        graphics.drawString(font, Component.translatable("gui.exposure_space.analyzer.progress", menu.getProgress() * 100 / max),
                leftPos + 8, topPos + 60, 0xFF404040);
        // The energy max is 0 while energy is off, and then there is nothing to show.
        if (menu.getEnergyMax() > 0) {
            graphics.drawString(font, Component.translatable("gui.exposure_space.analyzer.energy", menu.getEnergy(),
                    menu.getEnergyMax()), leftPos + 8, topPos + 70, 0xFF404040);
        }
        if (menu.isStalled()) {
            graphics.drawString(font, Component.translatable("gui.exposure_space.analyzer.stalled"),
                    leftPos + 98, topPos + 62, 0xFFFF5555);
        }
    }
}
