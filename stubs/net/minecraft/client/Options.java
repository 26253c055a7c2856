// Stand-in for Minecraft's client Options: the render distance setting, at its default.
package net.minecraft.client;

public class Options {
    /**
     * Always 12 in this stub, unlike Minecraft, where this follows the render distance option.
     */
    public int getEffectiveRenderDistance() { return 12; }
}
