// Stand-in for Exposure's viewfinder overlay: drawn while a camera's viewfinder is up.
package io.github.mortuusars.exposure.client.gui.viewfinder;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public final class ViewfinderOverlay {
    public static void render(GuiGraphics graphics, ItemStack camera) {
        int w = graphics.guiWidth();
        int h = graphics.guiHeight();
        graphics.fill(0, 0, w, h / 8, 0xFF000000);
        graphics.fill(0, h - h / 8, w, h, 0xFF000000);
    }
}
