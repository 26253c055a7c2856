// Stand-in for Minecraft's AdvancementHolder: an advancement's id, title and criteria.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Component title, List<String> criteria) { }
