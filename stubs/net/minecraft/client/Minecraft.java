// Stand-in for Minecraft's client: its player, level, renderer, options and font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Options options = new Options();
    public final Font font = new Font();

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }
}
