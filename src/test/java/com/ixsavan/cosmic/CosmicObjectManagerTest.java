/*
 * Tests that CosmicObjectManager reads objects from both a data pack folder and the external
 * config folder, and that it skips bad external files. OBJECT is a JSON template whose two %s
 * slots take a name suffix and a required tier. Of the four external files, only My_Comet.JSON
 * loads. A file name with a space, a truncated file and an unknown tier are each skipped without
 * stopping the rest of the load.
 */
package com.ixsavan.cosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixsavan.ESRef;
import com.ixsavan.lens.LensTier;

import dev.architectury.platform.Platform;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CosmicObjectManagerTest {

    private static final String OBJECT = """
            {"name_key": "cosmic.t.%s", "type_key": "type.t.comet", "required_tier": "%s",
             "appearance_chance": 0.5, "size": 20, "base_analysis_ticks": 100,
             "catalog_texture": "exposure_space:textures/x.png",
             "rewards": [{"id": "minecraft:diamond", "count": 2}], "sky": {"yaw": 10, "pitch": -40, "spread": 6}}
            """;

    @TempDir
    Path game;
    @TempDir
    Path pack;

    @Test
    void objectsLoadFromTheDataPackAndTheExternalFolder() throws Exception {
        Platform.setGameFolder(game);
        Path packDir = Files.createDirectories(pack.resolve("data/exposure_space/cosmic_object"));
        Files.writeString(packDir.resolve("vega.json"), OBJECT.formatted("vega", "normal"));
        Path external = Files.createDirectories(game.resolve("config/exposure_space/objects"));
        // The id becomes my_comet: the name is lower-cased, and the extension is matched and
        // dropped regardless of case.
        Files.writeString(external.resolve("My_Comet.JSON"), OBJECT.formatted("comet", "sculk"));
        Files.writeString(external.resolve("bad name.json"), OBJECT.formatted("bad", "normal"));
        Files.writeString(external.resolve("broken.json"), "{\"name_key\": ");
        Files.writeString(external.resolve("no_tier.json"), OBJECT.formatted("x", "golden"));

        CosmicObjectManager manager = new CosmicObjectManager();
        manager.reload(new ResourceManager(List.of(pack)));

        // The data-pack object comes first, then the external one.
        assertEquals(List.of(ESRef.id("vega"), ESRef.id("my_comet")), List.copyOf(manager.ids()));
        CosmicObject comet = manager.byId(ESRef.id("my_comet")).orElseThrow();
        assertEquals(LensTier.SCULK, comet.requiredTier());
        // The count of 2 comes from the reward entry in the template.
        assertEquals(2, comet.rewards().get(0).getCount());
        assertEquals(-40f, comet.sky().orElseThrow().pitch());
        // A NORMAL lens detects only vega, since the comet requires SCULK.
        assertEquals(List.of(ESRef.id("vega")), manager.detectableBy(LensTier.NORMAL));
    }
}
