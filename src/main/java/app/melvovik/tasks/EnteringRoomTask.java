/*
 * Enters a room once the room state's count has reached its target. Each run first looks for a
 * reachable object on the player's plane that has a decoded name and action, and uses it. Failing
 * that, it finds a second named object and does one of three things: hops worlds, uses one action
 * when the inventory holds more than a set amount of an item, or passes two other actions. A chat
 * subscriber sets a hop flag, and shouldHop combines it with a check for other players inside the
 * room area; the hop clears the flag. All names and actions come from a string table the static
 * initializer builds after the integer table.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

@TaskDesc(
		name = "Entering room",
		register = true
)
public class EnteringRoomTask extends Task
{
	// Encoded integer constants and the strings decoded from them at class load
	private static int[] intConstants;
	/**
	 * Indexed through intConstants; initStrings fills slots 0 to 8 of a nine-slot array, and a
	 * slot whose decryption fails holds null.
	 */
	private static String[] stringTable;
	/**
	 * Set by onChatMessage when a message contains the slot 5 string, and cleared only after run
	 * performs a world hop.
	 */
	private boolean hopPending;
	/**
	 * Shared room progress injected by the constructor: completion, count, target and the area
	 * used by shouldHop.
	 */
	private final RoomState roomState;

	static {
		// initConstants must run first because initStrings reads the integer table for the array
		// size, the slot indices and the cipher mode.
		EnteringRoomTask.initConstants();
		EnteringRoomTask.initStrings();
	}

	// True when a hop was flagged by a chat message or other players are in the room
	private boolean shouldHop() {
		int n;
		// Example: with hopPending false and no player inside the area, n stays 0 and the method
		// returns false; a pending hop or a single player in the area takes the else branch, sets
		// n to 1 and returns true.
		if (EnteringRoomTask.isFalse(this.hopPending ? 1 : 0) && !EnteringRoomTask.isFalse(Players.getAll(player -> this.roomState.isInArea(player.getWorldLocation())).isEmpty() ? 1 : 0)) {
			n = EnteringRoomTask.intConstants[0];
		} else {
			n = EnteringRoomTask.intConstants[1];
			"".length();
			if (" ".length() != " ".length()) {
				return ("   ".length() & ~"   ".length() & 1) != 0;
			}
		}
		return (n & 1) != 0;
	}

	@Subscribe
	public void onChatMessage(final ChatMessage chatMessage) {
		// A match only sets the flag, so it stays set across later messages until run hops.
		if (EnteringRoomTask.isTrue(chatMessage.getMessage().contains(EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[7]]) ? 1 : 0)) {
			this.hopPending = (EnteringRoomTask.intConstants[1] != 0);
		}
	}

	private static void initStrings() {
		EnteringRoomTask.stringTable = new String[EnteringRoomTask.intConstants[11]];
		EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[0]] = decodeXor("", "");
		EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[1]] = decodeXor("", "");
		EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[4]] = decodeXor("", "");
		EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[5]] = decryptAes("", "");
		EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[6]] = decryptAes("", "");
		EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[7]] = decodeXor("", "");
		EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[8]] = decryptAes("", "");
		EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[9]] = decodeXor("", "");
		EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[10]] = decryptDes("", "");
	}

	private static String decryptAes(final String s, final String s2) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			// Mode value 2 is Cipher.DECRYPT_MODE; the input is Base64 text and the plaintext
			// bytes are read back as UTF-8.
			instance.init(EnteringRoomTask.intConstants[4], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			// Any exception is printed and turns into null, so the matching table slot stays null
			// instead of aborting class loading.
			ex.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(final String s, final String s2) {
		try {
			// DES takes an 8-byte key, so the digest is cut to its first 8 bytes, the value of
			// constant slot 10.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), EnteringRoomTask.intConstants[10]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(EnteringRoomTask.intConstants[4], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static void initConstants() {
		// Slot values follow from the arithmetic: slot 0 is (0xef^0xa5) & ~(0x37^0x7d) = 0x4a &
		// ~0x4a = 0, slot 1 is 1 and slot 4 is 2. run compares slots 0 and 1 with zero to produce
		// false and true.
		EnteringRoomTask.intConstants = new int[12];
		EnteringRoomTask.intConstants[0] = (0xef ^ 0xa5) & ~(0x37 ^ 0x7d);
		EnteringRoomTask.intConstants[1] = " ".length();
		// Slots 2 and 3 are the item id and the count threshold used in run's inventory check.
		EnteringRoomTask.intConstants[2] = -(~0x6ad6 & 0x7edf) & (~0x4004 & 0x57ef);
		EnteringRoomTask.intConstants[3] = ~0x240f & 0x26dff;
		EnteringRoomTask.intConstants[4] = "  ".length();
		EnteringRoomTask.intConstants[5] = "   ".length();
		EnteringRoomTask.intConstants[6] = 0x32 ^ 0x24 ^ (0x33 ^ 0x21);
		EnteringRoomTask.intConstants[7] = (168 ^ 173);
		EnteringRoomTask.intConstants[8] = 0x36 ^ 0x30;
		EnteringRoomTask.intConstants[9] = 7 ^ 0;
		EnteringRoomTask.intConstants[10] = 0x32 ^ 0x3a;
		EnteringRoomTask.intConstants[11] = 0 ^ 9;
	}

	@Inject
	public EnteringRoomTask(final RoomState roomState) {
		this.roomState = roomState;
	}

	private static boolean isGreater(final int n, final int n2) {
		return n > n2;
	}

	/**
	 * Callers encode booleans as 1 or 0 through ternaries before these helpers, so any nonzero
	 * value reads as true.
	 */
	private static boolean isTrue(final int n) {
		return n != 0;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isFalse(final int n) {
		return n == 0;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	/**
	 * Base64-decodes the first argument, then XORs each character with the key character at the
	 * same position modulo the key length. With a 3-character key, a 5-character input uses key
	 * characters 0, 1, 2, 0, 1.
	 */
	private static String decodeXor(String s, final String s2) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = EnteringRoomTask.intConstants[0];
		final char[] charArray2 = s.toCharArray();
		for (int length = charArray2.length, i = EnteringRoomTask.intConstants[0]; isLess(i, length); ++i) {
			sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
			"".length();
			++n;
			"".length();
			if (-"   ".length() > 0) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static boolean isEqual(final int n, final int n2) {
		return n == n2;
	}

	@Override
	public boolean run() {
		// Nothing is done once the room is complete or while the count is still below the target;
		// both cases return false.
		if (isTrue(this.roomState.isComplete() ? 1 : 0)) {
			return EnteringRoomTask.intConstants[0] != 0;
		}
		if (isLess(this.roomState.getCount(), this.roomState.getTarget())) {
			return EnteringRoomTask.intConstants[0] != 0;
		}
		// First choice is the nearest interactable object on the current plane that offers the
		// slot 7 action and is named by slot 8; when found it gets the slot 4 action and run
		// returns true.
		final TileObject nearest = TileObjects.getNearest(tileObject -> {
			final String[] array = new String[EnteringRoomTask.intConstants[1]];
			array[EnteringRoomTask.intConstants[0]] = EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[9]];
			return (isTrue(tileObject.hasAction(array) ? 1 : 0) && isTrue(tileObject.getName().equals(EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[10]]) ? 1 : 0) && isEqual(tileObject.getPlane(), Static.getClient().getPlane()) && isTrue(Reachable.isInteractable(tileObject) ? 1 : 0)) ? (EnteringRoomTask.intConstants[1] != 0) : (EnteringRoomTask.intConstants[0] != 0);
		});
		if (isNull(nearest)) {
			// Fallback is the nearest interactable object on the current plane named by slot 6;
			// without one, run returns false.
			final TileObject nearest2 = TileObjects.getNearest(tileObject2 -> (isTrue(tileObject2.getName().equals(EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[8]]) ? 1 : 0) && isTrue(Reachable.isInteractable(tileObject2) ? 1 : 0) && isEqual(tileObject2.getPlane(), Static.getClient().getPlane())) ? (EnteringRoomTask.intConstants[1] != 0) : (EnteringRoomTask.intConstants[0] != 0));
			if (isNotNull(nearest2)) {
				if (isTrue(this.shouldHop() ? 1 : 0)) {
					// Hops to a random normal members world, then clears the flag, so a later hop
					// needs another chat match or players in the area.
					Worlds.hopTo(Worlds.getRandom(world -> (isTrue(world.isNormal() ? 1 : 0) && isTrue(world.isMembers() ? 1 : 0)) ? (EnteringRoomTask.intConstants[1] != 0) : (EnteringRoomTask.intConstants[0] != 0)));
					this.hopPending = (EnteringRoomTask.intConstants[0] != 0);
					return EnteringRoomTask.intConstants[1] != 0;
				}
				final String[] array = new String[EnteringRoomTask.intConstants[1]];
				array[EnteringRoomTask.intConstants[0]] = EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[0]];
				// Uses the slot 1 action only when the object offers the slot 0 action and the
				// inventory count of the item in constant slot 2 exceeds the threshold in slot 3.
				if (isTrue(nearest2.hasAction(array) ? 1 : 0) && isGreater(Inventory.getCount(EnteringRoomTask.intConstants[1] != 0, EnteringRoomTask.intConstants[2]), EnteringRoomTask.intConstants[3])) {
					nearest2.interact(EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[1]]);
					"".length();
					if (2 < "  ".length()) {
						return (210 & ~(145 ^ 187)) != 0x0;
					}
					return EnteringRoomTask.intConstants[1] != 0;
				}
				final String[] array2 = new String[EnteringRoomTask.intConstants[4]];
				array2[EnteringRoomTask.intConstants[0]] = EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[4]];
				array2[EnteringRoomTask.intConstants[1]] = EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[5]];
				// Otherwise the slot 2 and slot 3 actions are passed together to interact, and run
				// returns true.
				nearest2.interact(array2);
				return EnteringRoomTask.intConstants[1] != 0;
			}
			else {
				return EnteringRoomTask.intConstants[0] != 0;
			}
		}
		else {
			nearest.interact(EnteringRoomTask.stringTable[EnteringRoomTask.intConstants[6]]);
			return EnteringRoomTask.intConstants[1] != 0;
		}
	}
}
