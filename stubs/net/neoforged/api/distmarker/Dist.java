// Stand-in for NeoForge's Dist: the physical side code is meant for.
package net.neoforged.api.distmarker;

/**
 * Only CLIENT exists here; NeoForge also has DEDICATED_SERVER.
 */
public enum Dist { CLIENT }
