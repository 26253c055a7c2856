// Stand-in for NeoForge's OnlyIn: marks one side's code (not enforced here).
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
