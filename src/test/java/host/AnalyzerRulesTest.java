/*
 * Drives the analyzer through typed console lines and checks the reward and speed rules in its
 * output. studyThrice writes the config and defines a "star" object worth 8 diamonds. It then
 * studies three photographs and reads the output slots after each one, breaking and re-placing the
 * analyzer between studies so that slot 1 shows only the latest reward. 24000 ticks pass between
 * the first and second studies, and only 10 between the second and third.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AnalyzerRulesTest extends ConsoleTest {

    /** Studies "star" three times, a game day apart, and shows the output slots after each. */
    private String studyThrice(String config) throws Exception {
        write("config/exposure_space.json", config);
        object("star", 180, -30, "{\"id\": \"minecraft:diamond\", \"count\": 8}");
        return run(ANALYZER_AT_NIGHT, "look 180 -30", "shoot", "shoot", "shoot", "put", "tick 10",
                "contents 0 64 0", "break 0 64 0", "place 0 64 0", "use 0 64 0", "tick 24000", "put", "tick 10", "contents 0 64 0",
                "break 0 64 0", "place 0 64 0", "use 0 64 0", "put", "tick 10", "contents 0 64 0");
    }

    @Test
    void repeatStudiesDecayWithinTheWindowAndRestartAfterIt() throws Exception {
        // 50% per repeat: 8, then (a day later, inside the 2-day window) 4, then 2.
        String out = studyThrice("{\"repeatRewardPercent\": 50, \"repeatRewardDays\": 2}");
        assertTrue(out.matches("(?s).*slot 1: 8 minecraft:diamond.*slot 1: 4 minecraft:diamond.*slot 1: 2 minecraft:diamond.*"), out);
        out = studyThrice("{\"repeatRewardPercent\": 50, \"repeatRewardDays\": 1}");
        // With a 1-day window, the second study, 24000 ticks after the first, pays 8 again because
        // the window has passed; the third follows within ticks and pays 4.
        assertTrue(out.matches("(?s).*slot 1: 8 minecraft.*slot 1: 8 minecraft.*slot 1: 4 minecraft.*"), out);
    }

    @Test
    void withRepeatsOffEveryRepeatGetsTheFlatPercent() throws Exception {
        String out = studyThrice("{\"repeatRewardPercent\": 50, \"repeatRewardEnabled\": false}");
        // With repeat decay off, every repeat pays the flat 50 percent of 8, that is 4, however
        // many came before.
        assertTrue(out.matches("(?s).*slot 1: 8 minecraft.*slot 1: 4 minecraft.*slot 1: 4 minecraft.*"), out);
    }

    @Test
    void rewardsTopUpThenFillEmptySlotsAndTheRestDrops() throws Exception {
        // Entries of 60 and 10 diamonds: the 60 go to slot 1, then 4 of the 10 top it up to 64 and
        // the other 6 start slot 2.
        object("star", 180, -30, "{\"id\": \"minecraft:diamond\", \"count\": 60}, {\"id\": \"minecraft:diamond\", \"count\": 10}");
        String out = run(ANALYZER_AT_NIGHT, "look 180 -30", "shoot", "put", "tick 10", "contents 0 64 0");
        assertTrue(out.contains("slot 1: 64 minecraft:diamond") && out.contains("slot 2: 6 minecraft:diamond"), out);
        // 530 diamonds against eight slots of 64 holds 512, so 18 drop.
        object("star", 180, -30, "{\"id\": \"minecraft:diamond\", \"count\": 530}");
        out = run(ANALYZER_AT_NIGHT, "look 180 -30", "shoot", "put", "tick 10", "contents 0 64 0", "drops");
        assertTrue(out.contains("slot 8: 64 minecraft:diamond") && out.contains("dropped 18 minecraft:diamond"), out);
    }

    @Test
    void speedComesFromConfigBlockAndEventAndProgressOutlivesARestart() throws Exception {
        // 20 tenths gives x2 from the config; the block speed and the event each add another x2.
        write("config/exposure_space.json", "{\"analysisSpeedPercentTenths\": 20}");
        // The info line runs after the restart but before tick 15, so progress 10 shows that the
        // ten earlier ticks were kept.
        String out = run("/time set 18000", "/exposurespace event start exposure_space:meteor_shower", "place 0 64 0", "use 0 64 0",
                "/exposurespace analyzer 0 64 0 speed 2", "look 0 -60", "shoot", "put", "tick 10", "restart", "/exposurespace analyzer 0 64 0 info", "tick 15");
        // 200 ticks at 2 x 2 x 2.
        assertTrue(out.contains("speed x2, progress 10 / 25"), out);
        // The analyzer's own stamp still counts as its own after the restart.
        assertTrue(out.contains("[First Light]") && !out.contains("[Bought, Not Taken]"), out);
    }
}
