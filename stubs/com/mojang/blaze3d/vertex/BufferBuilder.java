// Stand-in for Blaze3D's BufferBuilder: collects transformed positions and texture coordinates.
package com.mojang.blaze3d.vertex;

import java.util.Arrays;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    private final VertexFormat.Mode mode;
    private float[] vertices = new float[0];

    BufferBuilder(VertexFormat.Mode mode) { this.mode = mode; }

    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        int n = vertices.length;
        vertices = Arrays.copyOf(vertices, n + MeshData.STRIDE);
        vertices[n] = p.x;
        vertices[n + 1] = p.y;
        vertices[n + 2] = p.z;
        return this;
    }

    public BufferBuilder setUv(float u, float v) {
        // Written whatever the format, unlike Blaze3D, which skips UV for formats without it.
        vertices[vertices.length - 2] = u;
        vertices[vertices.length - 1] = v;
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices.length == 0) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(mode, vertices);
    }
}
