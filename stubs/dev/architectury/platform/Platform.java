// Stand-in for Architectury's Platform: the game folder and side of this run.
package dev.architectury.platform;

import dev.architectury.utils.Env;

import java.nio.file.Path;

public final class Platform {
    private static Path gameFolder = Path.of("");

    // Set by the host before the mod loads.
    public static void setGameFolder(Path folder) { gameFolder = folder; }

    public static Path getConfigFolder() { return gameFolder.resolve("config"); }

    // One JVM holds the server and the client here, as in single player.
    public static Env getEnvironment() { return Env.CLIENT; }
}
