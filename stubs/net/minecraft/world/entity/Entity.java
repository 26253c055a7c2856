// Stand-in for Minecraft's Entity, with NeoForge's data attachments.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    private final UUID uuid;
    protected Level level;
    private float yRot;
    private float xRot;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    public MinecraftServer getServer() { return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null; }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.createDefault()); }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) { return (T) attachments.put(type, value); }

    // For the host, which copies them on death and saves them on a restart.
    public Map<AttachmentType<?>, Object> attachments() { return attachments; }
}
