/*
 * Tests three client-side caches: the nightly presence roll in CosmicSkyRenderer, the rules in
 * ClientEventCache for event-exclusive objects and luck, and the set of objects visible on a given
 * day kept by SkyCache. The caches are static, so each test first sets the state it reads. The
 * last test checks that SkyCache reuses its set while nothing changes and rebuilds it when either
 * the registry or the event state changes.
 */
package com.ixsavan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.render.CosmicSkyRenderer;
import com.ixsavan.client.render.SkyCache;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.lens.LensTier;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.LongStream;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class ClientCachesTest {

    private static final ResourceLocation COMET = ESRef.id("comet");
    private static final ResourceLocation STAR = ESRef.id("star");

    @Test
    void presentTonightFollowsTheChance() {
        // A chance of 1 or 0 gives a fixed answer whatever the day; day 3 is arbitrary.
        assertTrue(CosmicSkyRenderer.presentTonight(STAR, 3, 1f));
        assertFalse(CosmicSkyRenderer.presentTonight(STAR, 3, 0f));
        // Over 2000 days at a chance of 0.3 about 600 nights are expected, and the band from 500
        // to 700 allows for spread while still catching a wrong chance.
        long up = LongStream.range(0, 2000).filter(day -> CosmicSkyRenderer.presentTonight(STAR, day, 0.3f)).count();
        assertTrue(up > 500 && up < 700, "present on " + up + " of 2000 nights");
    }

    @Test
    void theEventCacheHidesExclusiveObjectsOutsideTheirEventAndScalesLuck() {
        // With no active event, the objects in the third argument are hidden and luck is 1.
        ClientEventCache.set(null, null, Set.of(COMET));
        assertFalse(ClientEventCache.objectAllowed(COMET));
        assertTrue(ClientEventCache.objectAllowed(STAR));
        assertEquals(Set.of(COMET), ClientEventCache.hiddenNow());
        assertEquals(1f, ClientEventCache.luck());
        // Once an active event lists COMET, it is allowed and nothing is hidden; luck reads 0 for
        // this event, which has -2 as its first float argument.
        ClientEventCache.set(ESRef.id("shower"), new CosmicEvent("e", 1, -2f, 1f, List.of(COMET)), Set.of(COMET));
        assertTrue(ClientEventCache.objectAllowed(COMET));
        assertEquals(Set.of(), ClientEventCache.hiddenNow());
        assertEquals(0f, ClientEventCache.luck());
    }

    @Test
    void theTonightSetIsRebuiltForANewRegistryOrEventState() {
        ClientEventCache.set(null, null, Set.of());
        // A chance of 1f, so the object is present every day unless it is hidden.
        CosmicObject always = new CosmicObject("n", "t", LensTier.NORMAL, 1f, 8, 10, STAR, List.of(), Optional.empty());
        ClientCatalogCache.setRegistry(Map.of(STAR, always));
        Set<ResourceLocation> tonight = SkyCache.visibleTonight(4);
        assertEquals(Set.of(STAR), tonight);
        // The same day with unchanged state returns the very same instance, which shows the set is
        // cached.
        assertSame(tonight, SkyCache.visibleTonight(4));
        // Hiding STAR through the event cache must drop the cached set.
        ClientEventCache.set(null, null, Set.of(STAR));
        assertEquals(Set.of(), SkyCache.visibleTonight(4));
        ClientCatalogCache.setRegistry(Map.of(COMET, always));
        // A new registry must also force a rebuild, giving a different instance.
        assertNotSame(tonight, SkyCache.visibleTonight(4));
    }
}
