/*
 * Works toward the room's target count while the room state reports a logged-in, incomplete
 * session below target. It takes NPC names from the string table: two when the config's
 * kcSpirituals option is on, one otherwise. It walks back to a fixed tile when more than 6 tiles
 * away, and interacts with the nearest living NPC carrying one of those names. When no such NPC
 * exists near the tile, it hops to a random members world. It returns false whenever it acts on
 * nothing, and true after walking, hopping or interacting.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.melvovik.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
		name = "Getting Killcount",
		priority = 5
)
public class KillcountTask extends Task
{
	private final Client client;
	// Encoded integer constants and the strings decoded from them at class load
	private static int[] intConstants;
	private final SquireSaraConfig config;
	private final RoomState roomState;
	/**
	 * Four slots: 0 and 1 hold the names used with kcSpirituals, 2 holds the single name
	 * otherwise, and 3 holds the interaction action.
	 */
	private static String[] stringTable;
	/**
	 * Fixed tile built from constant slots 7 and 8, on the plane given by slot 2.
	 */
	private static final WorldPoint targetTile;

	static {
		KillcountTask.initConstants();
		KillcountTask.initStrings();
		// Must follow initConstants, since the coordinates and plane come from its table.
		targetTile = new WorldPoint(KillcountTask.intConstants[7], KillcountTask.intConstants[8], KillcountTask.intConstants[2]);
	}

	private static String decryptAes(final String s, final String s2) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			// Mode 2 is Cipher.DECRYPT_MODE; a failure prints a stack trace and leaves a null
			// table entry.
			instance.init(KillcountTask.intConstants[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	/**
	 * Repeating-key XOR over the Base64-decoded input: character i is XORed with key character i
	 * modulo the key length.
	 */
	private static String decodeXor(String s, final String s2) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = KillcountTask.intConstants[0];
		final char[] charArray2 = s.toCharArray();
		for (int length = charArray2.length, i = KillcountTask.intConstants[0]; isLess(i, length); ++i) {
			sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
			"".length();
			++n;
			"".length();
			if ("  ".length() == 0) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	@Inject
	public KillcountTask(final RoomState roomState, final SquireSaraConfig squireSaraConfig) {
		this.client = Static.getClient();
		this.roomState = roomState;
		this.config = squireSaraConfig;
	}

	private static void initStrings() {
		// The table size comes from constant slot 5, which is 4.
		KillcountTask.stringTable = new String[KillcountTask.intConstants[5]];
		KillcountTask.stringTable[KillcountTask.intConstants[0]] = decryptAes("", "");
		KillcountTask.stringTable[KillcountTask.intConstants[1]] = decodeXor("", "");
		KillcountTask.stringTable[KillcountTask.intConstants[2]] = decryptAes("", "");
		KillcountTask.stringTable[KillcountTask.intConstants[6]] = decryptAes("", "");
	}

	private static boolean isGreater(final int n, final int n2) {
		return n > n2;
	}

	private static boolean isTrue(final int n) {
		return n != 0;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isLessOrEqual(final int n, final int n2) {
		return n <= n2;
	}

	@Override
	public boolean run() {
		if (isFalse(this.roomState.isLoggedIn() ? 1 : 0)) {
			return KillcountTask.intConstants[0] != 0;
		}
		if (isTrue(this.roomState.isComplete() ? 1 : 0)) {
			return KillcountTask.intConstants[0] != 0;
		}
		if (isGreaterOrEqual(this.roomState.getCount(), this.roomState.getTarget())) {
			return KillcountTask.intConstants[0] != 0;
		}
		final Player localPlayer = Players.getLocal();
		// Skips the turn while the player is already interacting with something, so an ongoing
		// interaction is not replaced.
		if (isNotNull(localPlayer.getInteracting())) {
			return KillcountTask.intConstants[0] != 0;
		}
		final List<String> list;
		if (isTrue(this.config.kcSpirituals() ? 1 : 0)) {
			// List.of rejects null elements, so a failed decryption in these slots makes this
			// throw NullPointerException.
			list = List.of(KillcountTask.stringTable[KillcountTask.intConstants[0]], KillcountTask.stringTable[KillcountTask.intConstants[1]]);
			"".length();
			if ("  ".length() < "  ".length()) {
				return (139 & ~(165 ^ 169)) != 0x0;
			}
		}
		else {
			list = List.of(KillcountTask.stringTable[KillcountTask.intConstants[2]]);
		}
		// Looked up before the distance check but used only once the player is in range; dead NPCs
		// are excluded.
		final NPC nearest = NPCs.getNearest(npc -> (isFalse(npc.isDead() ? 1 : 0) && isTrue(list.contains(npc.getName()) ? 1 : 0)) ? (KillcountTask.intConstants[1] != 0) : (KillcountTask.intConstants[0] != 0));
		// Slot 3 is 6: at 7 or more tiles from targetTile the player walks back and run returns
		// true without interacting.
		if (isGreater(localPlayer.distanceTo(KillcountTask.targetTile), KillcountTask.intConstants[3])) {
			Movement.walkTo(KillcountTask.targetTile);
			"".length();
			return KillcountTask.intConstants[1] != 0;
		}
		if (isNull(nearest)) {
			// Slot 4 is 10; since anything farther than 6 tiles already returned above, a missing
			// NPC here leads to the hop.
			if (isLessOrEqual(Players.getLocal().distanceTo(KillcountTask.targetTile), KillcountTask.intConstants[4])) {
				Worlds.hopTo(Worlds.getRandom(world -> (isTrue(world.isMembers() ? 1 : 0) && isTrue(world.isNormal() ? 1 : 0)) ? (KillcountTask.intConstants[1] != 0) : (KillcountTask.intConstants[0] != 0)));
				// Waits through the task's sleep with argument 4 after hopping; slot 5 also sets
				// the string table size.
				this.sleep(KillcountTask.intConstants[5]);
				return KillcountTask.intConstants[1] != 0;
			}
			else {
				return KillcountTask.intConstants[0] != 0;
			}
		}
		else {
			// Interacts using the slot 3 action, then sleeps with argument 2 before returning
			// true.
			nearest.interact(KillcountTask.stringTable[KillcountTask.intConstants[6]]);
			this.sleep(KillcountTask.intConstants[2]);
			return KillcountTask.intConstants[1] != 0;
		}
	}

	private static void initConstants() {
		KillcountTask.intConstants = new int[9];
		// Slot 0 is 0xd & ~0xd = 0 and slot 1 is 1, the false and true values run returns; slot 4
		// is 180 ^ 190 = 10 because + binds tighter than ^.
		KillcountTask.intConstants[0] = (0xf ^ 2) & ~(0xbb ^ 0xb6);
		KillcountTask.intConstants[1] = " ".length();
		KillcountTask.intConstants[2] = "  ".length();
		KillcountTask.intConstants[3] = 0xb0 ^ 0xb6;
		KillcountTask.intConstants[4] = (85 + 123 - 56 + 28 ^ 141 + 183 - 280 + 146);
		KillcountTask.intConstants[5] = (15 ^ 11);
		KillcountTask.intConstants[6] = "   ".length();
		// Slots 7 and 8 are targetTile's x and y coordinates.
		KillcountTask.intConstants[7] = -(~0xec0 & 0x7ee3) & (~0 & 0x7b7b);
		KillcountTask.intConstants[8] = -(~0x782 & 0x6f8b) & (~0x202 & 0x7ebf);
	}

	private static boolean isFalse(final int n) {
		return n == 0;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}
}
