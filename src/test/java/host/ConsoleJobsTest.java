/*
 * Runs whole sessions as typed console lines and checks the printed text. The sessions cover
 * loading data and commands, viewfinder lock-on and sky drawing, lightroom printing, rewards and
 * advancements from a study, event and analyzer commands, stalls without energy, catalog
 * persistence, trades, lens tiers and reloads. ANALYZER_AT_NIGHT and CAMERA are inherited line
 * sequences shared by many sessions. Every assertion passes the full output as its message so that
 * a failure shows what was printed.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * Jobs run as a user runs them: typed lines in the console, on the stand-in host with the mod's
 * mixins applied.
 */
class ConsoleJobsTest extends ConsoleTest {

    @Test
    void theModLoadsWithItsDataAndCommands() throws Exception {
        String out = run("/exposurespace status");
        // The bundled data holds four objects and one event.
        assertTrue(out.contains("Cosmic objects: 4, events: 1"), out);
    }

    @Test
    void theViewfinderLocksOnAndTheSkyShowsTheObject() throws Exception {
        String out = run("/time set 18000", CAMERA,
                "look 0 -60", "frame", "frame");
        assertTrue(out.contains("\"Andromeda\""), out);
        assertTrue(out.contains("\"Ready to capture\""), out);
        assertTrue(out.contains("quad exposure_space:textures/gui/catalog/objects/andromeda.png"), out);
        // A lens that cannot see the sculk nebula never locks on to it.
        out = run("/time set 18000", CAMERA, "look 120 -60", "frame");
        assertTrue(out.contains("\"Scan the sky\""), out);
        // A camera with the space filter but no lens reports that a lens is missing.
        out = run("camera none exposure_space:space_filter", "frame");
        assertTrue(out.contains("\"No telescopic lens\""), out);
    }

    @Test
    void stellarViewShowsStudiedObjectsOnlyWithoutACamera() throws Exception {
        write("config/exposure_space.json", "{\"stellarView\": true}");
        // After a study, framing without a camera must draw exactly one quad, the studied object.
        String out = run(ANALYZER_AT_NIGHT, "look 0 -60", "shoot", "put", "tick 200", "frame");
        assertTrue(out.contains("quad exposure_space:textures/gui/catalog/objects/andromeda.png"), out);
        assertEquals(1, count(out, "quad "), out);
    }

    @Test
    void theLightroomPrintsCosmicFramesInTheDark() throws Exception {
        // Frame 0, shot facing pitch -60 at night, can be printed in the dark; frame 1, shot at
        // pitch -10, cannot.
        String out = run("/time set 18000", "look 0 -60", "shoot", "look 90 -10", "shoot", "lightroom 0", "lightroom 1");
        assertTrue(out.contains("lightroom can print frame 0: true"), out);
        assertTrue(out.contains("lightroom can print frame 1: false"), out);
    }

    @Test
    void aCompletedAnalysisGrantsFirstObject() throws Exception {
        String out = run(ANALYZER_AT_NIGHT, "look 0 -60", "shoot", "put", "tick 200",
                "contents 0 64 0");
        // The first completed study grants First Light and pays slot 1, and neither of the other
        // two advancements may appear.
        assertTrue(out.contains("Dev has made the advancement [First Light]"), out);
        assertTrue(out.contains("slot 1: 1 minecraft:diamond"), out);
        assertFalse(out.contains("Deep Sight") || out.contains("Bought, Not Taken"), out);
    }

    @Test
    void eventCommandsForceEventsThatOutliveARestartAndReachTheClient() throws Exception {
        // The suggestion lists the known event, an unknown id is refused, and the forced event is
        // still current after the restart.
        String out = run("/time set 18000", "suggest /exposurespace event start ", "/exposurespace event start exposure_space:nope",
                "/exposurespace event start exposure_space:meteor_shower 2", "restart", "/exposurespace event current",
                CAMERA, "look 240 -65", "frame",
                "/exposurespace event stop", "/exposurespace event current", "frame");
        assertTrue(out.contains("  exposure_space:meteor_shower"), out);
        assertTrue(out.contains("Unknown event: exposure_space:nope"), out);
        assertTrue(out.contains("Current event: Meteor Shower (exposure_space:meteor_shower), luck x2, analysis speed x2"), out);
        // The event's exclusive comet is up while it runs, and gone once it is stopped.
        assertTrue(out.indexOf("\"Aurora Comet\"") < out.indexOf("No cosmic event tonight"), out);
        assertTrue(out.lastIndexOf("\"Scan the sky\"") > out.indexOf("No cosmic event tonight"), out);
    }

    @Test
    void analyzerCommandsFindTheBlockAndSetItsSpeed() throws Exception {
        // info before placing finds no analyzer; speed 2.5 shows as x2.50, and 500 is refused
        // because the argument is capped at 100.
        String out = run("/exposurespace analyzer 0 64 0 info", "place 0 64 0", "/exposurespace analyzer 0 64 0 speed 2.5",
                "/exposurespace analyzer 0 64 0 info", "/exposurespace analyzer 0 64 0 reset", "/exposurespace analyzer 0 64 0 speed 500");
        assertTrue(out.contains("No analyzer at 0 64 0"), out);
        assertTrue(out.contains("Analyzer at 0 64 0: speed x2.50, progress 0 / 1"), out);
        assertTrue(out.contains("Analyzer at 0 64 0: speed reset"), out);
        assertTrue(out.contains("Float must not be more than 100"), out);
    }

    @Test
    void withoutEnergyTheAnalyzerStallsAndKeepsItsProgress() throws Exception {
        // At 20 energy per tick with nothing stored, the first 5 ticks make no progress; 100
        // energy then pays for 5 ticks, so progress stops at 5 / 200 with 0 left and the screen
        // shows the stall.
        write("config/exposure_space.json", "{\"betaEnergyRequired\": true, \"energyPerTick\": 20}");
        String out = run(ANALYZER_AT_NIGHT, "look 0 -60", "shoot", "put", "tick 5",
                "energy 0 64 0 100", "tick 10", "/exposurespace analyzer 0 64 0 info", "screen");
        assertTrue(out.contains("accepted 100, stored 100/5000"), out);
        assertTrue(out.contains("progress 5 / 200"), out);
        assertTrue(out.contains("\"No energy\""), out);
        assertTrue(out.contains("\"Energy: 0 / 5000\""), out);
    }

    @Test
    void theCatalogSurvivesARestartAndADeath() throws Exception {
        String out = run(ANALYZER_AT_NIGHT, "look 0 -60", "shoot", "put", "tick 200",
                CAMERA, "restart",
                "look 0 -60", "frame", "die", CAMERA, "look 0 -60", "frame");
        // "Already studied" appears once after the restart and once after the death, so the
        // catalog outlives both.
        assertEquals(2, count(out, "\"Already studied\""), out);
    }

    @Test
    void aTradedPhotographEarnsTradedPhoto() throws Exception {
        // The traded photograph arrives already stamped with captured_object, and analysing it
        // grants Bought, Not Taken rather than First Light.
        String out = run("place 0 64 0", "use 0 64 0", "trade", "put", "tick 200");
        assertTrue(out.contains("bought 1 exposure:photograph {exposure_space:captured_object=exposure_space:"), out);
        assertTrue(out.contains("[Bought, Not Taken]"), out);
    }

    @Test
    void onlyTheSculkLensSeesTheNebulaAndOnlyTheSpaceFilterShowsTheHud() throws Exception {
        // The second camera keeps the sculk lens but puts a diamond where the space filter was,
        // which turns the HUD off.
        String out = run("/time set 18000", "camera exposure_space:sculk_telescopic_lens exposure_space:space_filter", "look 120 -60",
                "frame", "camera exposure_space:sculk_telescopic_lens minecraft:diamond", "frame",
                "camera exposure_expanded:telescopic_lens exposure_space:space_filter", "look 0 -60", "frame");
        assertTrue(out.contains("\"Sculk Nebula\""), out);
        // Name, type and "ready" in the first frame; nothing over the viewfinder in the second; the other
        // mod's lens, at Andromeda, sees nothing in the third.
        assertEquals(4, count(out, "text "), out);
        assertTrue(out.contains("\"Scan the sky\""), out);
    }

    @Test
    void aReloadReadsNewObjectsAndSendsThemToThePlayer() throws Exception {
        Path objects = game.resolve("config/exposure_space/objects");
        // Writes nova.json while the session runs, copied from the example with chance 1.0, yaw
        // 300, pitch -50 and my_comet replaced by andromeda, which is why framing at 300 -50 reads
        // Andromeda.
        String out = runChanging(() -> Files.writeString(objects.resolve("nova.json"), Files.readString(objects.resolve("example_comet.json.txt"))
                        .replace("0.5", "1.0").replace("120.0", "300.0").replace("-45.0", "-50.0").replace("my_comet", "andromeda")),
                "/time set 18000", "/reload", "/exposurespace status", CAMERA,
                "look 300 -50", "frame");
        // Five objects after the reload: the four bundled ones plus nova.
        assertTrue(out.contains("Cosmic objects: 5, events: 1"), out);
        assertTrue(out.contains("\"Andromeda\""), out);
    }
}
