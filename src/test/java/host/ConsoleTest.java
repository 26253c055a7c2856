/*
 * Gives each console test a way to write config and data-pack files into its own temporary game
 * folder, and to run typed lines through Launch.runScript, which returns everything the run
 * printed as one string. run joins the lines with newlines. runChanging reads them the same way
 * but applies a file change at the moment the /reload line is handed out, so the host sees the old
 * files before that line and the new ones after it. count then tallies how often a piece of text
 * appears in that output.
 */
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.io.TempDir;

/**
 * Runs typed lines in a new game on the stand-in host, in a game folder of the test's own.
 */
abstract class ConsoleTest {

    /** Night, and an analyzer placed and opened at 0 64 0. */
    static final String ANALYZER_AT_NIGHT = "/time set 18000\nplace 0 64 0\nuse 0 64 0";
    static final String CAMERA = "camera exposure_space:telescopic_lens exposure_space:space_filter";

    /**
     * JUnit creates a fresh folder for each test method and deletes it afterwards, so files
     * written by one test never reach another.
     */
    @TempDir
    Path game;

    String run(String... lines) throws Exception {
        return Launch.runScript(new BufferedReader(new StringReader(String.join("\n", lines))), game);
    }

    interface Change {
        void apply() throws IOException;
    }

    /** Like run, with a change to the game folder made just as the /reload line is read. */
    String runChanging(Change atReload, String... lines) throws Exception {
        return Launch.runScript(new BufferedReader(new StringReader(String.join("\n", lines))) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                // The change runs before the line is returned, so the files already differ by the
                // time the host acts on /reload.
                if ("/reload".equals(line)) atReload.apply();
                return line;
            }
        }, game);
    }

    /** A file in the game folder, e.g. the config or a world data pack. */
    void write(String path, String text) throws IOException {
        Path file = game.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** A NORMAL object in the world's data pack, always up, with these rewards. */
    void object(String name, float yaw, float pitch, String rewards) throws IOException {
        // The name fills both name_key and the texture path, and the file sits under data/test, so
        // the tests expect its id to be test:<name>. Single quotes become double quotes only after
        // formatting. Rewards can therefore be written with single quotes, but no argument may
        // hold a single quote that must stay one.
        write("datapacks/test/data/test/cosmic_object/" + name + ".json", ("{'name_key': '%s', 'type_key': 't', 'required_tier': 'normal',"
                + " 'appearance_chance': 1, 'size': 8, 'base_analysis_ticks': 10, 'catalog_texture': 'test:%s.png',"
                + " 'rewards': [%s], 'sky': {'yaw': %s, 'pitch': %s, 'spread': 8}}").formatted(name, name, rewards, yaw, pitch).replace('\'', '"'));
    }

    static int count(String out, String text) {
        // Pattern.quote makes the text literal, and the -1 limit keeps trailing empty pieces, so
        // pieces minus one is the number of non-overlapping hits: "ab ab" split on "ab" gives "",
        // " " and "", so 2.
        return out.split(Pattern.quote(text), -1).length - 1;
    }
}
