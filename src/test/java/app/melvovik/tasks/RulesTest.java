package app.melvovik.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;

import org.junit.jupiter.api.Test;

class RulesTest extends PluginScenario
{
    private static RegionPoint roomPoint(int x, int y)
    {
        return new RegionPoint(x, y, 0, ROOM_REGION);
    }

    @Test
    void theRoomIsARectangleOfTheBossRegionWhileThatRegionIsLoaded() throws Exception
    {
        start();
        NpcTracker tracker = get(NpcTracker.class);
        WorldPoint lowCorner = roomPoint(5, 9).toWorld();
        assertFalse(tracker.isInArea(lowCorner));

        client.mapRegions = new int[]{11346, ROOM_REGION};
        assertTrue(tracker.isInArea(lowCorner));
        assertTrue(tracker.isInArea(roomPoint(28, 32).toWorld()));
        assertFalse(tracker.isInArea(roomPoint(4, 9).toWorld()));
        assertFalse(tracker.isInArea(roomPoint(5, 8).toWorld()));
        assertFalse(tracker.isInArea(roomPoint(29, 32).toWorld()));
        assertFalse(tracker.isInArea(roomPoint(28, 33).toWorld()));
    }

    @Test
    void theKillCountNeededIsThatOfTheFirstTierWhoseVarbitIsTwo() throws Exception
    {
        start();
        NpcTracker tracker = get(NpcTracker.class);
        assertEquals(40, tracker.getRequiredKillCount());
        client.varbits.put(12865, 1);
        assertEquals(40, tracker.getRequiredKillCount());
        client.varbits.put(12865, 2);
        assertEquals(35, tracker.getRequiredKillCount());
        client.varbits.put(12866, 2);
        assertEquals(30, tracker.getRequiredKillCount());
        client.varbits.put(12867, 2);
        assertEquals(25, tracker.getRequiredKillCount());
        client.varbits.put(12868, 2);
        assertEquals(15, tracker.getRequiredKillCount());
    }

    @Test
    void nearbyMinionsAreFoundAliveOrDead() throws Exception
    {
        start();
        NpcTracker tracker = get(NpcTracker.class);
        NPC growler = new NPC(2207, "Growler", new WorldPoint(3205, 3200, 0));
        client.npcs.add(new NPC(2215, "Commander Zilyana", new WorldPoint(3201, 3200, 0)));
        assertFalse(tracker.hasNearbyMinion());

        client.npcs.add(growler);
        assertTrue(tracker.hasNearbyMinion());
        assertTrue(tracker.hasNearbyLiveMinion());
        growler.dead = true;
        assertTrue(tracker.hasNearbyMinion());
        assertFalse(tracker.hasNearbyLiveMinion());
    }

    @Test
    void roomAndMelvovikStateFollowTheKillCountTheRegionAndTheLogin() throws Exception
    {
        start();
        RoomState room = get(RoomState.class);
        MelvovikState melvovik = get(MelvovikState.class);
        client.varbits.put(KILL_COUNT_VARBIT, 12);
        client.varbits.put(12866, 2);

        assertEquals(12, room.getCount());
        assertEquals(30, room.getTarget());
        assertFalse(room.isComplete());
        assertFalse(melvovik.isActive());
        assertTrue(room.isLoggedIn());

        inRoom();
        client.gameState = GameState.LOGIN_SCREEN;
        assertTrue(room.isComplete());
        assertTrue(melvovik.isActive());
        assertTrue(room.isInArea(ROOM_START));
        assertFalse(room.isLoggedIn());
    }

    @Test
    void theTimerIsIdleFourTicksAfterItsLastMarkAndSettledFourTicksAfterAnEnd() throws Exception
    {
        start();
        TickTimer timer = get(TickTimer.class);
        client.tickCount = 10;
        timer.markStart();
        assertFalse(timer.isIdle());
        assertTrue(timer.isSettled());

        client.tickCount = 12;
        assertFalse(timer.isSettled());
        client.tickCount = 14;
        assertTrue(timer.isIdle());
        assertTrue(timer.isSettled());

        timer.markEnd();
        assertFalse(timer.isIdle());
        assertFalse(timer.isSettled());
        client.tickCount = 18;
        assertTrue(timer.isIdle());
        assertTrue(timer.isSettled());
    }

    @Test
    void theRouteLeadsFromTheStartThroughItsPointsAndBackToTheFirst() throws Exception
    {
        inRoom();
        start();
        RegionRoute route = get(RegionRoute.class);
        assertTrue(RegionRoute.isAtStart());
        assertTrue(route.isCurrentFlagged());
        assertEquals(roomPoint(26, 18), route.getNextRoutePoint());

        client.localPlayer.location = roomPoint(26, 17).toWorld();
        assertFalse(route.isCurrentFlagged());
        assertEquals(roomPoint(26, 14), route.getNextRoutePoint());

        client.localPlayer.location = roomPoint(24, 24).toWorld();
        assertTrue(route.isCurrentFlagged());
        assertEquals(roomPoint(26, 18), route.getNextRoutePoint());

        client.localPlayer.location = roomPoint(10, 13).toWorld();
        assertNull(route.getCurrentPoint());
        assertNull(route.getNextRoutePoint());
        assertFalse(route.isCurrentFlagged());
        assertEquals(roomPoint(9, 19).toWorld(), route.getNearestNextPoint());
    }

    @Test
    void minionsAreKnownByTheirNpcIdAndTheirProjectiles() throws Exception
    {
        start();
        assertEquals(AttackPrayer.STARLIGHT, AttackPrayer.fromNpc(new NPC(2206, "Starlight", ROOM_START)));
        assertEquals(AttackPrayer.GROWLER, AttackPrayer.fromNpc(new NPC(2207, "Growler", ROOM_START)));
        assertEquals(AttackPrayer.BREE, AttackPrayer.fromNpc(new NPC(2208, "Bree", ROOM_START)));
        assertNull(AttackPrayer.fromNpc(new NPC(2215, "Commander Zilyana", ROOM_START)));
        assertEquals(AttackPrayer.GROWLER, AttackPrayer.fromProjectile(new Projectile(1184)));
        assertEquals(AttackPrayer.BREE, AttackPrayer.fromProjectile(new Projectile(1190)));
        assertNull(AttackPrayer.fromProjectile(new Projectile(7026)));
    }
}
