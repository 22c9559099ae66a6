/*
 * Draws a RuneLite overlay panel in the top-left corner. It shows a title and five label/value
 * rows with the plugin's live state: whether a target is active, whether the local player is in
 * the area, the kill count, the current task from the task manager, and whether the plugin is
 * banking. The title and labels are decoded once, during class loading, into a shared string
 * table, and render reads from that table on every frame. The integer table must be built first
 * because the decoders and every table index read from it.
 */
package gg.normetro.melvovik.overlay;

import app.melvovik.tasks.NpcTracker;
import app.melvovik.tasks.PrayerTracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.melvovik.SquireMelvovik;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class SaraInfoBox extends OverlayPanel {
	private final NpcTracker npcTracker;
	private final PrayerTracker prayerTracker;
	private final SquireMelvovik plugin;
	/**
	 * Index table filled by initIntConstants and read by the decoders and by render, so it has to
	 * exist before any string is decoded.
	 */
	private static int[] intConstants;
	private final TaskManager taskManager;
	/**
	 * Holds the title and row labels, one slot each. A slot stays null when its decoder fails.
	 */
	private static String[] stringTable;

	static {
		// Keep this order: initStringTable sizes and indexes its array from intConstants, so
		// running it first would throw NullPointerException during class initialization.
		initIntConstants();
		initStringTable();
	}

	/**
	 * Hashes the key with a MessageDigest and uses the digest bytes as the secret key. It then
	 * Base64-decodes the input and decrypts it to UTF-8 text. Any exception is printed and yields
	 * null.
	 */
	private static String decryptWithDigestKey(String ciphertext, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Inject
	public SaraInfoBox(final SquireMelvovik melvovik, NpcTracker npcTracker, PrayerTracker prayerTracker) {
		plugin = melvovik;
		this.npcTracker = npcTracker;
		this.prayerTracker = prayerTracker;
		// The task manager is captured once here, so render keeps using the manager the plugin
		// returned at construction.
		taskManager = melvovik.getManager();
		setPosition(OverlayPosition.TOP_LEFT);
	}

	private static void initStringTable() {
		// The array length and every slot index are taken from intConstants.
		stringTable = new String[intConstants[7]];
		stringTable[intConstants[1]] = decryptDes("", "");
		stringTable[intConstants[2]] = xorDecode("", "");
		stringTable[intConstants[3]] = decryptWithDigestKey("", "");
		stringTable[intConstants[4]] = decryptDes("", "");
		stringTable[intConstants[5]] = decryptWithDigestKey("", "");
		stringTable[intConstants[6]] = decryptWithDigestKey("", "");
	}

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

	private static void initIntConstants() {
		intConstants = new int[9];
		intConstants[0] = 0x14 ^ 0x1E;
		intConstants[1] = (0xBC ^ 0xA1 ^ (0x14 ^ 0x6A)) & (201 + 95 - 139 + 75 ^ 28 + 30 - 52 + 133 ^ -" ".length());
		intConstants[2] = "   ".length() ^ "  ".length();
		intConstants[3] = "  ".length();
		intConstants[4] = "   ".length();
		intConstants[5] = 0x86 ^ 0x82;
		intConstants[6] = 0x5F ^ 0x37 ^ (3 ^ 0x6E);
		intConstants[7] = 0xB2 ^ 0xB4;
		intConstants[8] = 0xD4 ^ 0xAC ^ (0xF9 ^ 0x89);
	}

	/**
	 * Works like decryptWithDigestKey, but cuts the digest down with Arrays.copyOf to the length
	 * in intConstants[8] so it can serve as a DES key.
	 */
	private static String decryptDes(String encrypted, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	/**
	 * Base64-decodes the input, then XORs each character with a key character. The key position
	 * starts at intConstants[1] and wraps with modulo, so a key shorter than the text repeats.
	 */
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[1];
		for (char c : encoded.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			"".length();
			if ("  ".length() < 0) {
				return null;
			}
		}
		return String.valueOf(result);
	}

	@Override
	public Dimension render(Graphics2D graphics) {
		// Returning null while painting is disabled draws nothing and adds no rows.
		if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) {
			return null;
		}
		// Uses the same padding on all four sides of the panel.
		panelComponent.setBorder(new Rectangle(intConstants[0], intConstants[0], intConstants[0], intConstants[0]));
		final String title = stringTable[intConstants[1]];
		// Rows are appended fresh on every frame, in a fixed order, and OverlayPanel clears its
		// children after rendering.
		panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(title).build());
		"".length();
		panelComponent.getChildren()
				.add(LineComponent.builder().left(stringTable[intConstants[2]]).right(String.valueOf(npcTracker.isTargetActive())).build());
		"".length();
		panelComponent.getChildren()
				.add(LineComponent.builder().left(stringTable[intConstants[3]]).right(String.valueOf(npcTracker.isLocalPlayerInArea())).build());
		"".length();
		panelComponent.getChildren()
				.add(LineComponent.builder().left(stringTable[intConstants[4]]).right(String.valueOf(npcTracker.getKills())).build());
		"".length();
		// The task row passes the task manager's value directly, unlike the other rows, which go
		// through String.valueOf.
		panelComponent.getChildren()
				.add(LineComponent.builder().left(stringTable[intConstants[5]]).right(taskManager.getCurrentTask()).build());
		"".length();
		panelComponent.getChildren()
				.add(LineComponent.builder().left(stringTable[intConstants[6]]).right(String.valueOf(plugin.isBanking())).build());
		"".length();
		// OverlayPanel lays out and paints the collected children, then returns the panel's size.
		return super.render(graphics);
	}
}
