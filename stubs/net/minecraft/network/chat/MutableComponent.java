// Stand-in for Minecraft's MutableComponent: renders its text through the loaded language.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean translate;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args, boolean translate) {
        this.text = text;
        this.args = args;
        this.translate = translate;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        if (translate) {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
            }
            String pattern = Language.getInstance().getOrDefault(text);
            try {
                sb.append(String.format(pattern, shown));
            } catch (java.util.IllegalFormatException e) {
                sb.append(pattern);
            }
        } else {
            sb.append(text);
        }
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
