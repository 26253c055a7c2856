/*
 * Tests loading of the JSON config under the game folder: a missing file is written with defaults,
 * edited values are clamped into range and missing keys keep their defaults. A file that cannot be
 * parsed leaves the defaults in memory and is not overwritten. Each test first points Platform at
 * its own temporary folder and only then calls ESConfig.register, so the tests never share a file.
 */
package com.ixsavan.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.integration.exposure.ExposureCompat;

import dev.architectury.platform.Platform;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ESConfigTest {

    @TempDir
    Path game;

    private Path file() {
        return game.resolve("config/exposure_space.json");
    }

    @Test
    void firstStartWritesDefaultsAndSavingBumpsTheMatchGeneration() {
        Platform.setGameFolder(game);
        // Read before registering; loading the config must change this value.
        int generation = ExposureCompat.matchGeneration();
        ESConfig.register();
        assertTrue(Files.exists(file()));
        assertNotEquals(generation, ExposureCompat.matchGeneration());
    }

    @Test
    void editedValuesAreClampedAndTheOldCapacityIsReplaced() throws Exception {
        Platform.setGameFolder(game);
        Files.createDirectories(file().getParent());
        // Every key written here is out of range except stellarView, which flips its default.
        Files.writeString(file(), "{\"repeatRewardPercent\": 150, \"repeatRewardDays\": 0, \"analysisSpeedPercentTenths\": 99,"
                + " \"energyCapacity\": 40000, \"energyPerTick\": -5, \"stellarView\": true}");
        ESConfig.register();
        ESConfig cfg = ESConfig.get();
        // Clamping: 150 comes back as 100, days 0 as 1, and below this energyPerTick -5 as 1.
        assertEquals(100, cfg.repeatRewardPercent);
        assertEquals(1, cfg.repeatRewardDays);
        // 99 tenths yields a multiplier of 2.0, the same as 20 tenths, so the setting is capped
        // there.
        assertEquals(2.0, cfg.analysisSpeedMultiplier());
        // A saved capacity of 40000 is not kept; the loaded value is 5000.
        assertEquals(5000, cfg.energyCapacity);
        assertEquals(1, cfg.energyPerTick);
        assertTrue(cfg.stellarView);
        // Keys missing from the file keep their defaults.
        assertEquals(20, cfg.eventChancePercent);
    }

    @Test
    void aBrokenFileFallsBackToDefaultsAndStaysOnDisk() throws Exception {
        Platform.setGameFolder(game);
        Files.createDirectories(file().getParent());
        Files.writeString(file(), "{\"repeatRewardPercent\": ");
        ESConfig.register();
        // The values 30 and false are the defaults, and the broken text is still on disk byte for
        // byte.
        assertEquals(30, ESConfig.get().repeatRewardPercent);
        assertFalse(ESConfig.get().stellarView);
        assertEquals("{\"repeatRewardPercent\": ", Files.readString(file()));
    }
}
