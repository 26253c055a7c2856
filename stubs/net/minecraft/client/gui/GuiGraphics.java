// Stand-in for Minecraft's GuiGraphics: 2D drawing onto the screen, recorded in the frame log.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final int width;
    private final int height;
    // The fill run last logged: same-coloured fills in a row (the lock brackets) print as one line.
    private String fillLine;
    private int fillColor, fillCount, left, top, right, bottom;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        if (fillLine == null || fillLine != RenderSystem.lastLine() || color != fillColor) {
            fillColor = color;
            fillCount = 0;
            left = top = Integer.MAX_VALUE;
            right = bottom = Integer.MIN_VALUE;
            RenderSystem.record(null);
        }
        fillCount++;
        left = Math.min(left, x1);
        top = Math.min(top, y1);
        right = Math.max(right, x2);
        bottom = Math.max(bottom, y2);
        fillLine = String.format("fill x%d %d,%d to %d,%d color %08X", fillCount, left, top, right, bottom, color);
        RenderSystem.replaceLast(fillLine);
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        RenderSystem.record(String.format("text \"%s\" at %d,%d color %08X", text.getString(), x, y, color));
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        RenderSystem.record(String.format("blit %s uv %d,%d at %d,%d size %dx%d", texture, u, v, x, y, width, height));
    }
}
