// Stand-in for Minecraft's Camera: a first-person camera, so it looks where the client player looks.
package net.minecraft.client;

public class Camera {
    public float getYRot() {
        return Minecraft.getInstance().player.getYRot();
    }

    public float getXRot() {
        return Minecraft.getInstance().player.getXRot();
    }
}
