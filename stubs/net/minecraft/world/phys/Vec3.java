// Stand-in for Minecraft's Vec3: a vector of doubles.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double dot(Vec3 other) { return x * other.x + y * other.y + z * other.z; }
}
