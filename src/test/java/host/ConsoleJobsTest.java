package host;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs run as a user runs them: typed lines in the console, on the stand-in host with the mod's
 * mixins applied.
 */
class ConsoleJobsTest {

    @TempDir
    Path game;

    private String run(String... lines) throws Exception {
        return Launch.runScript(String.join("\n", lines), game);
    }

    @Test
    void theModLoadsWithItsDataAndCommands() throws Exception {
        String out = run("/exposurespace status");
        assertTrue(out.contains("Cosmic objects: 4, events: 1"), out);
    }

    @Test
    void theViewfinderLocksOnAndTheSkyShowsTheObject() throws Exception {
        String out = run("/time set 18000", "camera exposure_space:telescopic_lens exposure_space:space_filter",
                "look 0 -60", "frame", "frame");
        assertTrue(out.contains("\"Andromeda\""), out);
        assertTrue(out.contains("\"Ready to capture\""), out);
        assertTrue(out.contains("quad exposure_space:textures/gui/catalog/objects/andromeda.png"), out);
        // A lens that cannot see the sculk nebula never locks on to it.
        out = run("/time set 18000", "camera exposure_space:telescopic_lens exposure_space:space_filter", "look 120 -60", "frame");
        assertTrue(out.contains("\"Scan the sky\""), out);
        out = run("camera none exposure_space:space_filter", "frame");
        assertTrue(out.contains("\"No telescopic lens\""), out);
    }

    @Test
    void theLightroomPrintsCosmicFramesInTheDark() throws Exception {
        String out = run("/time set 18000", "look 0 -60", "shoot", "look 90 -10", "shoot", "lightroom 0", "lightroom 1");
        assertTrue(out.contains("lightroom can print frame 0: true"), out);
        assertTrue(out.contains("lightroom can print frame 1: false"), out);
    }

    @Test
    void aCompletedAnalysisGrantsFirstObject() throws Exception {
        String out = run("/time set 18000", "place 0 64 0", "use 0 64 0", "look 0 -60", "shoot", "put", "tick 200",
                "contents 0 64 0");
        assertTrue(out.contains("Dev has made the advancement [First Light]"), out);
        assertTrue(out.contains("slot 1: 1 minecraft:diamond"), out);
        assertFalse(out.contains("Deep Sight") || out.contains("Bought, Not Taken"), out);
    }
}
