// Stand-in for Architectury's ReloadListenerRegistry: data-pack listeners, run in the order registered.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;

public final class ReloadListenerRegistry {
    private static final List<SimpleJsonResourceReloadListener> SERVER_DATA = new ArrayList<>();

    public static void register(PackType type, SimpleJsonResourceReloadListener listener, ResourceLocation id) {
        // The pack type and id are ignored, while Architectury keeps client-resource listeners
        // apart from server data.
        SERVER_DATA.add(listener);
    }

    // What the host runs on each data-pack load.
    public static List<SimpleJsonResourceReloadListener> serverDataListeners() { return SERVER_DATA; }
}
