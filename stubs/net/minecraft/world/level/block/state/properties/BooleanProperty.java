// Stand-in for Minecraft's BooleanProperty, the only kind of block state property needed here.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty {
    private final String name;

    private BooleanProperty(String name) { this.name = name; }

    public static BooleanProperty create(String name) { return new BooleanProperty(name); }

    public String getName() { return name; }
}
