/*
 * Holds the gameplay settings as one shared instance that Gson reads from and writes to
 * exposure_space.json in the platform config folder. register loads the file, or writes defaults
 * if it is missing. Both loading and save pull every numeric field into range with clamp, and get
 * returns the current instance to callers.
 */
package com.ixsavan.config;

import com.ixsavan.integration.exposure.ExposureCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Gameplay configuration, persisted as JSON in the config folder.
 */
public class ESConfig {

    public boolean analyzerRewardsEnabled = true;
    /** Repeat-reward chance in percent (clamped 0–100). */
    public int repeatRewardPercent = 30;
    public boolean repeatRewardEnabled = true;
    /** Repeat-reward period in days (clamped 1–100). */
    public int repeatRewardDays = 5;

    /** Analysis speed in tenths (10 → 1.0×, clamped 1–20). */
    public int analysisSpeedPercentTenths = 10;

    public boolean requireNightSky = true;
    public boolean stellarView = false;

    public boolean eventsEnabled = true;
    /** Event chance in percent (clamped 0–100). */
    public int eventChancePercent = 20;

    public boolean betaJadeIntegration = true;
    public boolean betaEnergyRequired = false;
    public int energyCapacity = 5000;
    public int energyPerTick = 20;
    public int energyMaxReceive = 1000;

    /**
     * Converts tenths into a multiplier: 10 gives 1.0 and 5 gives 0.5. After clamping, the lowest
     * result is 1 / 10 = 0.1.
     */
    public double analysisSpeedMultiplier() {
        return Math.max(0.1, analysisSpeedPercentTenths / 10.0);
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The field starts with defaults, so get returns a usable object even before register runs.
     */
    private static ESConfig instance = new ESConfig();

    private static Path file() {
        return Platform.getConfigFolder().resolve("exposure_space.json");
    }

    /** Load the config from disk (writing defaults on first run). */
    public static void register() {
        Path path = file();
        try {
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    ESConfig loaded = GSON.fromJson(reader, ESConfig.class);
                    if (loaded != null) {
                        instance = loaded;
                        // Replace the old default capacity with the current one
                        if (instance.energyCapacity == 40000) {
                            instance.energyCapacity = 5000;
                        }
                        // Out-of-range values edited by hand are pulled into range, for example
                        // repeatRewardPercent 150 becomes 100.
                        instance.clamp();
                    }
                }
            } else {
                // On first run the defaults are written out, clamped first by save.
                save();
            }
        } catch (Exception e) {
            // Any failure while reading, including malformed JSON, falls back to fresh defaults
            // and writes nothing.
            instance = new ESConfig();
        }
    }

    /**
     * Writes the current config to disk.
     */
    public static void save() {
        instance.clamp();
        // The match generation is bumped before writing, so it changes even if the write fails.
        ExposureCompat.bumpMatchGeneration();
        try {
            Path path = file();
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException ignored) {
            // write failures are ignored
        }
    }

    private void clamp() {
        repeatRewardPercent = Math.max(0, Math.min(100, repeatRewardPercent));
        repeatRewardDays = Math.max(1, Math.min(100, repeatRewardDays));
        analysisSpeedPercentTenths = Math.max(1, Math.min(20, analysisSpeedPercentTenths));
        eventChancePercent = Math.max(0, Math.min(100, eventChancePercent));
        // Energy limits: capacity 1,000 to 10,000,000, per-tick 1 to 10,000, and max receive 1 to
        // 1,000,000.
        energyCapacity = Math.max(1000, Math.min(10000000, energyCapacity));
        energyPerTick = Math.max(1, Math.min(10000, energyPerTick));
        energyMaxReceive = Math.max(1, Math.min(1000000, energyMaxReceive));
    }

    public static ESConfig get() {
        return instance;
    }
}
