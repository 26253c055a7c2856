// Stand-in for Blaze3D's BufferUploader: "draws" a mesh by logging each quad's texture and centre.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public final class BufferUploader {
    private BufferUploader() { }

    public static void drawWithShader(MeshData mesh) {
        if (RenderSystem.getShader() == null) throw new IllegalStateException("No shader set");
        float[] v = mesh.vertices();
        int quad = 4 * MeshData.STRIDE;
        for (int q = 0; q + quad <= v.length; q += quad) {
            float x = 0, y = 0, z = 0;
            for (int i = q; i < q + quad; i += MeshData.STRIDE) {
                x += v[i] / 4;
                y += v[i + 1] / 4;
                z += v[i + 2] / 4;
            }
            RenderSystem.record(String.format("quad %s centre (%.1f, %.1f, %.1f)", RenderSystem.getShaderTexture(0), x, y, z));
        }
    }
}
