// Stand-in for Blaze3D's VertexFormat: the vertex layout and the primitive mode of a buffer.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        QUADS
    }
}
