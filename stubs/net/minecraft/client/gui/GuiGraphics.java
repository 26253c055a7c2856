// Stand-in for Minecraft's GuiGraphics: 2D drawing onto the screen, recorded in the frame log.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record GuiGraphics(int guiWidth, int guiHeight) {
    public void fill(int x1, int y1, int x2, int y2, int color) {
        RenderSystem.record(String.format("fill %d,%d to %d,%d color %08X", x1, y1, x2, y2, color));
    }

    /**
     * Returns nothing and records no shadow, unlike Minecraft's drawString, which draws a drop
     * shadow and returns an x position.
     */
    public void drawString(Font font, Component text, int x, int y, int color) {
        RenderSystem.record(String.format("text \"%s\" at %d,%d color %08X", text.getString(), x, y, color));
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        RenderSystem.record(String.format("blit %s uv %d,%d at %d,%d size %dx%d", texture, u, v, x, y, width, height));
    }
}
