// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer written, then read, in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        if (in == null) {
            in = new DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    public int readableBytes() {
        try {
            return in == null ? bytes.size() : in.available();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        try {
            out.writeBoolean(value);
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean readBoolean() {
        try {
            return in().readBoolean();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeUtf(String value) {
        try {
            out.writeUTF(value);
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readUtf() {
        try {
            return in().readUTF();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
