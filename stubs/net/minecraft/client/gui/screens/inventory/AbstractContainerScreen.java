// Stand-in for Minecraft's AbstractContainerScreen: draws a menu's background and title.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T menu;
    protected final Component title;
    protected final Font font = Minecraft.getInstance().font;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        this.menu = menu;
        this.title = title;
    }

    public T getMenu() { return menu; }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Recomputed on every render here; Minecraft's screen sets leftPos and topPos in init, and
        // its render also draws slots and tooltips.
        leftPos = (graphics.guiWidth() - imageWidth) / 2;
        topPos = (graphics.guiHeight() - imageHeight) / 2;
        renderBg(graphics, partialTick, mouseX, mouseY);
        graphics.drawString(font, title, leftPos + 8, topPos + 6, 0xFF404040);
    }

    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
}
