// Stand-in for Minecraft's Camera: first person, so it looks where the client player looks.
package net.minecraft.client;

public class Camera {
    public float getYRot() { return Minecraft.getInstance().player.getYRot(); }

    public float getXRot() { return Minecraft.getInstance().player.getXRot(); }
}
