/*
 * Drives the nightly cosmic-event schedule through the /exposurespace event commands over many
 * simulated days. It checks how event weights and the configured eventChancePercent pick tonight's
 * event, and that a repeated run prints the same answers. It also checks how start with a day
 * count, clear and stop override the schedule.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventRulesTest extends ConsoleTest {

    /** The event of each day from day 0, as the current-event command names it. */
    private static String[] days(int count, String... before) {
        // Lines passed as before run first. Then each day sets the clock to 18000 ticks into that
        // day and asks for the current event; day 2, for example, becomes /time set 66000.
        List<String> lines = new ArrayList<>(List.of(before));
        for (int day = 0; day < count; day++) {
            lines.add("/time set " + (day * 24000 + 18000));
            lines.add("/exposurespace event current");
        }
        return lines.toArray(String[]::new);
    }

    @Test
    void theScheduleFollowsSeedChanceAndWeights() throws Exception {
        // At 100 percent every night has an event, so the pick comes down to the weights alone.
        write("config/exposure_space.json", "{\"eventChancePercent\": 100}");
        // Sorted by id: a weight of 0 first, then two of weight 1, so each of those has half the days.
        String event = "{\"name_key\": \"%s\", \"weight\": %d, \"luck_multiplier\": 1, \"analysis_speed_multiplier\": 1}";
        write("datapacks/test/data/aaa/cosmic_event/never.json", event.formatted("Never", 0));
        write("datapacks/test/data/aaa/cosmic_event/once.json", event.formatted("Once", 1));
        write("datapacks/test/data/exposure_space/cosmic_event/meteor_shower.json", event.formatted("Meteor Shower", 1));
        // Forty nights give forty answers, so with weights 0, 1 and 1 both named events are
        // expected to turn up at least once.
        String out = run(days(40));
        assertEquals(40, count(out, "Current event: "), out);
        assertTrue(out.contains("Current event: Once") && out.contains("Current event: Meteor Shower"), out);
        // The weight-0 event's name must not appear anywhere in the output, not even once.
        assertFalse(out.contains("Never"), out);
        // At 50% some days have the event; the same seed and day always give the same answer.
        write("config/exposure_space.json", "{\"eventChancePercent\": 50}");
        out = run(days(12));
        assertTrue(out.contains("Current event") && out.contains("No cosmic event"), out);
        // Compares the whole output of two runs in the same folder, so an answer that differs
        // between runs on any of the twelve nights fails here.
        assertEquals(out, run(days(12)));
        write("config/exposure_space.json", "{\"eventChancePercent\": 0}");
        // At 0 percent all twelve nights report no event.
        assertEquals(12, count(run(days(12)), "No cosmic event tonight"));
    }

    @Test
    void forcedDaysStopAndClearOnlyToday() throws Exception {
        write("config/exposure_space.json", "{\"eventChancePercent\": 0}");
        // The forced event lasts two days, so of days 0 to 2 only the third reports no event.
        String out = run(days(3, "/exposurespace event start exposure_space:meteor_shower 2"));
        assertTrue(out.matches("(?s).*Current.*Current.*No cosmic.*"), out);
        // Clear empties only day 0. After moving to day 1 at tick 24000, the event started for
        // three days is back, and only stop ends it.
        out = run("/exposurespace event start exposure_space:meteor_shower 3", "/exposurespace event clear", "/exposurespace event current",
                "/time set 24000", "/exposurespace event current", "/exposurespace event stop", "/exposurespace event current");
        assertTrue(out.matches("(?s).*cleared.*No cosmic.*Current.*stopped.*No cosmic.*"), out);
        write("config/exposure_space.json", "{\"eventChancePercent\": 100}");
        // The test expects stop to leave tonight empty even at 100 percent, so stop overrides the
        // schedule as well as a forced run.
        assertTrue(run("/exposurespace event stop", "/exposurespace event current").contains("No cosmic event tonight"));
    }
}
