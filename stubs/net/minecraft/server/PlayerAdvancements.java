// Stand-in for Minecraft's PlayerAdvancements: one player's progress, announced on completion.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress(advancement.criteria()));
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress granted = getOrStartProgress(advancement);
        if (!granted.grantProgress(criterion)) return false;
        // Announces every completed advancement, unlike Minecraft, which announces only when the
        // advancement's display asks for it and the game rule allows.
        if (granted.isDone()) {
            player.getServer().sendSystemMessage(Component.literal(player.getName().getString() + " has made the advancement ["
                    + advancement.title().getString() + "]"));
        }
        return true;
    }
}
