/*
 * Writes a cosmic_removals rule file into the test data pack and reads the object and event counts
 * that /exposurespace status prints. It checks that types, tiers, events, single ids and the all
 * flags each hide entries, and that deleting the file before a reload brings them back.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class RemovalRulesTest extends ConsoleTest {

    private static final String RULES = "datapacks/test/data/test/cosmic_removals/rules.json";

    @Test
    void typesAndTiersHideObjectsUntilTheRulesGoAndAReloadBringsThemBack() throws Exception {
        // "GALAXY" matches the galaxy's full type key by its last segment; tiers ignore case.
        write(RULES, "{\"types\": [\"Type.Other.GALAXY\"], \"tiers\": [\"SCULK\"], \"events\": [\"exposure_space:meteor_shower\"]}");
        String out = runChanging(() -> Files.delete(game.resolve(RULES)), "/exposurespace status", "/reload", "/exposurespace status");
        // Before the reload, two of the four objects and the one event are hidden. Afterwards all
        // of them are back, and the active-rules line is printed only for the first status.
        assertTrue(out.matches("(?s).*Cosmic objects: 2, events: 0\nRemoval rules are active.*Cosmic objects: 4, events: 1\n.*"), out);
        assertEquals(1, count(out, "Removal rules are active"), out);
    }

    @Test
    void aBadIdInARuleFileLeavesItsGoodIdsInForce() throws Exception {
        write(RULES, "{\"objects\": [\"exposure_space:andromeda\", \"Not An Id\"]}");
        // Only the readable id counts, so Andromeda alone is hidden and three of the four objects
        // remain.
        assertTrue(run("/exposurespace status").contains("Cosmic objects: 3, events: 1"));
    }

    @Test
    void allObjectsAndAllEventsHideEverything() throws Exception {
        write(RULES, "{\"all_objects\": true, \"all_events\": true}");
        assertTrue(run("/exposurespace status").contains("Cosmic objects: 0, events: 0"));
    }
}
