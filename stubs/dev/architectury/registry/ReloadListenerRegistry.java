// Stand-in for Architectury's ReloadListenerRegistry: data-pack listeners, run in the order registered.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public final class ReloadListenerRegistry {
    private static final List<PreparableReloadListener> SERVER_DATA = new ArrayList<>();

    private ReloadListenerRegistry() {
    }

    public static void register(PackType type, PreparableReloadListener listener, ResourceLocation id) {
        if (type == PackType.SERVER_DATA) {
            SERVER_DATA.add(listener);
        }
    }

    /** What the host runs on each data-pack load. */
    public static List<PreparableReloadListener> serverDataListeners() {
        return SERVER_DATA;
    }
}
