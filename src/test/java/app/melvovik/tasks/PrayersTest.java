package app.melvovik.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.melvovik.RangePrayer;

import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;

import org.junit.jupiter.api.Test;

class PrayersTest extends PluginScenario
{
    @Test
    void outsideTheRoomItPraysMagicAndTheRangePrayerWhileFightingAndTurnsAllOffAfter() throws Exception
    {
        outside();
        set("rangePrayer", RangePrayer.RIGOUR);
        client.prayers.add(Prayer.PROTECT_ITEM);
        client.localPlayer.interacting = new NPC(3161, "Spiritual mage", new WorldPoint(3202, 3200, 0));
        start();

        tick();
        assertEquals(Set.of(Prayer.PROTECT_ITEM, Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR), client.prayers);

        client.localPlayer.interacting = null;
        // Turning the prayers on made the manager sleep through the next tick.
        tick();
        tick();
        assertTrue(client.prayers.isEmpty());
    }

    @Test
    void aMinionsAttackSchedulesItsProtectionFiveTicksAheadAndTheTaskPraysItOnTime() throws Exception
    {
        inRoom();
        client.runEnabled = true;
        client.inventory.add(new Item(SHARK, "Shark", 1));
        start();
        PrayerTracker tracker = get(PrayerTracker.class);
        tick();
        tick();
        tick();

        NPC starlight = new NPC(2206, "Starlight", new WorldPoint(2900, 5270, 0));
        host.post(new AnimationChanged(starlight));
        assertEquals(Prayer.PROTECT_ITEM, tracker.getPrayer(5, false));
        starlight.animation = 6376;
        host.post(new AnimationChanged(starlight));
        assertEquals(Prayer.PROTECT_FROM_MELEE, tracker.getPrayer(5, false));

        host.post(new ProjectileSpawned(new Projectile(1190)));
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getPrayer(5, false));

        tick();
        tick();
        tick();
        assertFalse(client.prayers.contains(Prayer.PROTECT_FROM_MISSILES));
        tick();
        assertEquals(Set.of(Prayer.EAGLE_EYE, Prayer.PROTECT_FROM_MISSILES), client.prayers);
    }

    @Test
    void aPlayersAnimationAndAnUnknownProjectileScheduleNothing() throws Exception
    {
        start();
        PrayerTracker tracker = get(PrayerTracker.class);
        client.localPlayer.animation = 6376;

        host.post(new AnimationChanged(client.localPlayer));
        host.post(new ProjectileSpawned(new Projectile(1)));

        assertEquals(Prayer.PROTECT_FROM_MAGIC, tracker.getPrayer(5, true));
    }
}
