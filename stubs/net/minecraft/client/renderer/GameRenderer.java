// Stand-in for Minecraft's GameRenderer: owns the main camera and the built-in shaders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance();
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() { return mainCamera; }

    public static ShaderInstance getPositionTexShader() { return POSITION_TEX; }
}
