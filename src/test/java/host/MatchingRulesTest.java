/*
 * Checks which cosmic object the analyzer stamps as captured_object on a photo taken at given sky
 * angles and a given time. A match needs night unless requireNightSky is false, and it must lie
 * within half an object's spread. The nearest object wins, and event objects count only while
 * their event runs. A miss is looked for again after a reload changes the objects.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Which object a photograph shows, as the analyzer stamps it.
 */
class MatchingRulesTest extends ConsoleTest {

    /** Photographs the sky at these angles and time, and analyses the photo. */
    private String analyse(String time, String yaw, String pitch) throws Exception {
        // Each call is a separate run. It sets the clock, places and opens the analyzer at 0 64 0,
        // aims, shoots, puts the photo in, lets one tick pass and prints the block's contents.
        return run("/time set " + time, "place 0 64 0", "use 0 64 0", "look " + yaw + " " + pitch, "shoot", "put", "tick", "contents 0 64 0");
    }

    @Test
    void onlyNightPhotosWithinHalfTheSpreadMatch() throws Exception {
        // Andromeda sits at pitch -60 here, so -56.5 is 3.5 degrees off, inside the limit of 4.
        assertTrue(analyse("18000", "0", "-56.5").contains("captured_object=exposure_space:andromeda"));
        // 4.5 degrees off is outside half of the spread of 8.
        assertTrue(!analyse("18000", "0", "-55.5").contains("captured_object"));
        // Tick 6000 is daytime, so the same aim near Andromeda matches nothing.
        assertTrue(!analyse("6000", "0", "-60").contains("captured_object"));
        write("config/exposure_space.json", "{\"requireNightSky\": false}");
        assertTrue(analyse("6000", "0", "-60").contains("captured_object=exposure_space:andromeda"));
    }

    @Test
    void eventObjectsMatchOnlyOnTheirEventsDay() throws Exception {
        // Without its event running, the object at yaw 240, pitch -65 does not match.
        assertTrue(!analyse("18000", "240", "-65").contains("captured_object"));
        String out = run("/time set 18000", "/exposurespace event start exposure_space:meteor_shower", "place 0 64 0", "use 0 64 0",
                "look 240 -65", "shoot", "put", "tick 100", "contents 0 64 0");
        assertTrue(out.contains("captured_object=exposure_space:aurora_comet"), out);
        assertTrue(out.contains("[Event Photographer]") && out.contains("[Once in a While]"), out);
    }

    @Test
    void theNearestObjectWins() throws Exception {
        // Twin sits at pitch -56 and Andromeda at -60. At -59 Andromeda is 1 degree off and twin
        // 3, while at -56.5 twin is 0.5 off and Andromeda 3.5, so each shot picks the nearer one.
        object("twin", 0, -56, "");
        assertTrue(analyse("18000", "0", "-59").contains("captured_object=exposure_space:andromeda"));
        assertTrue(analyse("18000", "0", "-56.5").contains("captured_object=test:twin"));
    }

    @Test
    void aMissIsRetriedOnceTheObjectsChange() throws Exception {
        // The first contents call, after five ticks, must show no match. The object added at
        // /reload then matches the same photo after twenty more ticks, and the single
        // captured_object in the output proves the first look had none.
        String out = runChanging(() -> object("late", 30, -20, ""), ANALYZER_AT_NIGHT, "look 30 -20",
                "shoot", "put", "tick 5", "contents 0 64 0", "/reload", "tick 20", "contents 0 64 0");
        assertEquals(1, count(out, "captured_object"), out);
        assertTrue(out.contains("captured_object=test:late"), out);
    }
}
