/*
 * Tracks one kind of NPC and the local player's kills of it, driven by client events. A matching
 * spawn event fills the single target slot, and failing that a nearest-NPC lookup on each game
 * tick does. A matching despawn clears the slot, records the tick for respawn timing and, if the
 * player stands in the room area, counts a kill. The handlers and the query methods share the
 * target, despawn tick and kill count, so a query returns whatever the last event left. The
 * constants and name strings are built once in the static block, before any instance exists.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class NpcTracker
{
	/**
	 * Bounds that isInArea tests against region-local coordinates; they are built from ints[18] to
	 * ints[21] in the static block.
	 */
	private static final RectangularArea roomArea;

	private final Client client;
	private static final int respawnTicks;

	private static int[] ints;
	static {
		// initInts must run first, because initStrings sizes its array and picks its slots from
		// ints, and the field assignments below read from it too.
		initInts();
		initStrings();
		respawnTicks = ints[4];
		roomArea = new RectangularArea(
			ints[18],
			ints[19],
			ints[20],
			ints[21]
		);
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	/**
	 * Tick of the last matching despawn; it starts at the construction tick, so getRemainingTicks
	 * counts from then until the first despawn.
	 */
	private int despawnTick;
	private TrackedNpc target;

	private static String[] strings;
	/**
	 * Counts only despawns seen while the local player was inside the room area, unlike
	 * getKillCount, which reads a varbit.
	 */
	private int kills;

	@Inject
	public NpcTracker(
		Client client
	)
	{
		this.client = client;
		this.despawnTick = client.getTickCount();
	}

	@Subscribe
	public void onNpcSpawned(
		NpcSpawned spawned
	)
	{
		// Spawns with any other name are ignored; a matching spawn replaces the current target
		// even when one is already held.
		if (isZero(spawned.getNpc().getName().equals(strings[ints[0]]) ? 1 : 0))
		{
			return;
		}

		target = new TrackedNpc(spawned.getNpc());
	}

	public int getRequiredKillCount()
	{
		// The varbits are checked in a fixed order and the first one equal to 2 decides: 12868 at
		// 2 gives 15, otherwise 12867 at 2 gives 25, and so on; if none is 2 the result is 40.
		if (isEqual(client.getVarbitValue(ints[7]), ints[2]))
		{
			return ints[8];
		}

		if (isEqual(client.getVarbitValue(ints[9]), ints[2]))
		{
			return ints[10];
		}

		if (isEqual(client.getVarbitValue(ints[11]), ints[2]))
		{
			return ints[12];
		}

		if (isEqual(client.getVarbitValue(ints[13]), ints[2]))
		{
			return ints[14];
		}

		return ints[15];
	}

	public boolean isInArea(WorldPoint point)
	{
		RegionPoint regionPoint = RegionPoint.fromWorld(point);

		// Outside the map region the point is rejected without the room bounds being checked.
		if (isZero(isInMapRegion() ? 1 : 0))
		{
			return ints[0] != 0;
		}

		// Both ends of each range are inclusive, so a point on the room's edge counts as inside.
		return (isGreaterOrEqual(regionPoint.getX(), roomArea.getMinX()) &&
			isLessOrEqual(regionPoint.getX(), roomArea.getMaxX()) &&
			isGreaterOrEqual(regionPoint.getY(), roomArea.getMinY()) &&
			isLessOrEqual(regionPoint.getY(), roomArea.getMaxY())
		) ? ints[1] != 0 : ints[0] != 0;
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		// The search runs only when no target is held; a despawn sets target to null so the next
		// tick can look again.
		if (isNotNull(target))
		{
			return;
		}

		NPC nearest = NPCs.getNearest(strings[ints[2]]);
		if (isNull(nearest))
		{
			return;
		}

		this.target = new TrackedNpc(nearest);
	}

	public int getRemainingTicks()
	{
		// A despawnTick equal to -1 is passed through as -1 rather than used in the arithmetic.
		if (isEqual(despawnTick, ints[3]))
		{
			return ints[3];
		}

		// Example: a despawn at tick 1000, a current tick of 1100 and 150 respawn ticks give 1000
		// + 150 - 1100 = 50; once the respawn time has passed the result is negative.
		return despawnTick + respawnTicks - client.getTickCount();
	}

	public int getKillCount()
	{
		return Vars.getBit(ints[6]);
	}

	public TrackedNpc getTarget()
	{
		return target;
	}

	public boolean isInMapRegion()
	{
		for (int region : client.getMapRegions())
		{
			// Returns true on the first loaded region that matches; an empty region list gives
			// false.
			if (isEqual(region, ints[5]))
			{
				return ints[1] != 0;
			}
		}

		return ints[0] != 0;
	}

	public boolean isWidgetVisible()
	{
		Widget widget = Widgets.get(ints[16], ints[17]);
		return Widgets.isVisible(widget);
	}

	public boolean matchesName(String name)
	{
		return ints[0] != 0;
	}

	public boolean isTargetActive()
	{
		// False when no target is held, or when the tracked NPC is dead or showing the idle
		// animation.
		return (isNotNull(target) && isNonZero(target.isActive() ? 1 : 0)) ? ints[1] != 0 : ints[0] != 0;
	}

	public boolean hasNearbyMinion()
	{
		return (isNotNull(NPCs.getNearest(npc ->
		{
			// An NPC counts here when AttackPrayer.fromNpc maps it to a non-null value, whether it
			// is dead or not.
			return (isNotNull(AttackPrayer.fromNpc(npc))) ? ints[1] != 0 : ints[0] != 0;
		}))) ? ints[1] != 0 : ints[0] != 0;
	}

	// The callers wait while a minion is still alive nearby.
	public boolean hasNearbyLiveMinion()
	{
		return (isNotNull(NPCs.getNearest(npc ->
		{
			return (isZero(npc.isDead() ? 1 : 0) && isNotNull(AttackPrayer.fromNpc(npc))) ? ints[1] != 0 : ints[0] != 0;
		}))) ? ints[1] != 0 : ints[0] != 0;
	}

	@Subscribe
	public void onNpcDespawned(
		NpcDespawned despawned
	)
	{
		if (isZero(despawned.getNpc().getName().equals(strings[ints[1]]) ? 1 : 0))
		{
			return;
		}

		// A kill is credited only if the player is in the room at the moment of despawn, but the
		// timer and target reset either way.
		if (isNonZero(isLocalPlayerInArea() ? 1 : 0))
		{
			kills += ints[1];
		}

		despawnTick = client.getTickCount();
		target = null;
	}

	public boolean isLocalPlayerInArea()
	{
		return isInArea(Players.getLocal().getWorldLocation());
	}

	public int getKills()
	{
		return kills;
	}

	private static boolean isGreaterOrEqual(int a, int b) {
		return a >= b;
	}

	private static boolean isLessOrEqual(int a, int b) {
		return a <= b;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static void initStrings() {
		strings = new String[ints[22]];
		strings[ints[0]] = decodeString("", "");
		strings[ints[1]] = decryptString("", "");
		strings[ints[2]] = decodeString("", "");
	}

	private static void initInts() {
		ints = new int[23];
		ints[0] = 0;
		ints[1] = 1;
		ints[2] = 2;
		ints[3] = 0 - 1;
		ints[4] = 150;
		ints[5] = 11602;
		ints[6] = 3972;
		ints[7] = 12868;
		ints[8] = 15;
		ints[9] = 12867;
		ints[10] = 25;
		ints[11] = 12866;
		ints[12] = 30;
		ints[13] = 12865;
		ints[14] = 35;
		ints[15] = 40;
		ints[16] = 406;
		ints[17] = 16;
		ints[18] = 5;
		ints[19] = 9;
		ints[20] = 28;
		ints[21] = 32;
		ints[22] = 3;
	}

	// Base64-decodes the data, then decrypts it with a key derived from a digest of secretKey
	private static String decryptString(String encryptedData, String secretKey)
	{
		try
		{
			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec secretKeySpec = new SecretKeySpec(sha.digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure is caught here, so a bad key or bad data prints a stack trace and
			// returns null instead of throwing.
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the data, then XORs it with the repeating key
	private static String decodeString(String data, String key)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] arr = key.toCharArray();
		int pos = ints[0];
		for (char c : data.toCharArray())
		{
			// The key repeats over the data: with a three-character key, the fourth data character
			// uses the first key character again through pos % arr.length.
			result.append((char) (c ^ arr[pos++ % arr.length]));
		}

		return String.valueOf(result);
	}
}
