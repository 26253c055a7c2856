// Stand-in for Minecraft's ServerAdvancementManager: the advancements of the loaded data packs.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager() { super(new Gson(), "advancement"); }

    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler) {
        advancements.clear();
        prepared.forEach((id, json) -> {
            // Only the display title's translate key and the criteria names are read here;
            // rewards, parent and requirements are ignored, unlike Minecraft's full advancement
            // codec.
            JsonObject display = json.getAsJsonObject().getAsJsonObject("display");
            Component title = display == null ? Component.literal(id.toString())
                    : Component.translatable(display.getAsJsonObject("title").get("translate").getAsString());
            List<String> criteria = List.copyOf(json.getAsJsonObject().getAsJsonObject("criteria").keySet());
            advancements.put(id, new AdvancementHolder(id, title, criteria));
        });
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
