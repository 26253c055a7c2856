// Stand-in for Minecraft's ShaderInstance: a shader a draw binds (nothing is compiled here).
package net.minecraft.client.renderer;

public class ShaderInstance { }
