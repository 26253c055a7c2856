// Stand-in for Minecraft's AdvancementProgress: which criteria a player still lacks.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> remaining;

    public AdvancementProgress(List<String> criteria) { remaining = new LinkedHashSet<>(criteria); }

    public boolean grantProgress(String criterion) { return remaining.remove(criterion); }

    public boolean isDone() { return remaining.isEmpty(); }

    // A copy, so a caller may award criteria while it walks them.
    public Iterable<String> getRemainingCriteria() { return List.copyOf(remaining); }
}
