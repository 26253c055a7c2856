// Stand-in for Minecraft's ServerAdvancementManager: the advancements of the loaded data packs.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.jetbrains.annotations.Nullable;

public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private Map<ResourceLocation, AdvancementHolder> advancements = Map.of();

    public ServerAdvancementManager() {
        super(new Gson(), "advancement");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, AdvancementHolder> loaded = new HashMap<>();
        prepared.forEach((id, json) -> {
            JsonObject obj = json.getAsJsonObject();
            JsonObject display = obj.getAsJsonObject("display");
            JsonObject title = display == null ? null : display.getAsJsonObject("title");
            Component name = title != null && title.has("translate") ? Component.translatable(title.get("translate").getAsString())
                    : Component.literal(id.toString());
            List<String> criteria = List.copyOf(obj.getAsJsonObject("criteria").keySet());
            loaded.put(id, new AdvancementHolder(id, new Advancement(name, criteria)));
        });
        advancements = loaded;
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
