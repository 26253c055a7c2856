// Stand-in for Minecraft's AdvancementProgress: which criteria a player has.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> granted = new LinkedHashSet<>();

    public AdvancementProgress(List<String> criteria) {
        this.criteria = criteria;
    }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && granted.add(criterion);
    }

    public boolean isDone() {
        return !criteria.isEmpty() && granted.containsAll(criteria);
    }

    /** A copy, so a caller may award criteria while it walks the list. */
    public Iterable<String> getRemainingCriteria() {
        List<String> remaining = new ArrayList<>(criteria);
        remaining.removeAll(granted);
        return remaining;
    }
}
