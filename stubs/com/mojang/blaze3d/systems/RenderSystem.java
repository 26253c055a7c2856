// Stand-in for Blaze3D's RenderSystem: render state, plus the frame log that prints what was drawn.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final List<String> FRAME = new ArrayList<>();
    private static final Map<Integer, ResourceLocation> TEXTURES = new HashMap<>();
    private static ShaderInstance shader;

    private RenderSystem() { }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static ShaderInstance getShader() { return shader; }

    public static void setShaderTexture(int unit, ResourceLocation texture) { TEXTURES.put(unit, texture); }

    public static ResourceLocation getShaderTexture(int unit) { return TEXTURES.get(unit); }

    // A text frame has no blending, depth or culling, so these only keep the calls' shape.
    public static void enableBlend() { }

    public static void disableBlend() { }

    public static void defaultBlendFunc() { }

    public static void depthMask(boolean write) { }

    public static void enableCull() { }

    public static void disableCull() { }

    /**
     * Ignored here; Blaze3D keeps this colour for later draws.
     */
    public static void setShaderColor(float red, float green, float blue, float alpha) { }

    /**
     * Blaze3D's RenderSystem has no frame log; these three methods exist only in this stub.
     */
    public static void record(String line) { FRAME.add(line); }

    public static List<String> drawnLines() { return List.copyOf(FRAME); }

    public static void clearFrame() { FRAME.clear(); }
}
