// Stand-in for Minecraft's RegistryFriendlyByteBuf: values read back in the order written, and the registries.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf {
    private final Queue<Object> values = new ArrayDeque<>();
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public RegistryFriendlyByteBuf writeBoolean(boolean value) {
        values.add(value);
        return this;
    }

    /**
     * Past the end this throws NoSuchElementException, where Minecraft's Netty buffer throws
     * IndexOutOfBoundsException.
     */
    public boolean readBoolean() { return (Boolean) values.remove(); }

    public RegistryFriendlyByteBuf writeUtf(String value) {
        values.add(value);
        return this;
    }

    public String readUtf() { return (String) values.remove(); }
}
