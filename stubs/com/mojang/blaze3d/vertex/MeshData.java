// Stand-in for Blaze3D's MeshData: built vertices, x y z u v each.
package com.mojang.blaze3d.vertex;

public record MeshData(VertexFormat.Mode mode, float[] vertices) {
    static final int STRIDE = 5;
}
