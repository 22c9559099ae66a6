/*
 * Builds a fixed map from 31 string keys to integer values when an instance is created. The keys
 * are not stored as text. A static initializer first fills an integer lookup array. It then
 * produces each key by Base64-decoding a stored string and either decrypting it with a cipher or
 * XOR-decoding it, and writes the result into a shared static array. The constructor reads that
 * array and the integer array by index and puts each key with its value, so both static arrays
 * must be ready before any instance is created.
 */
package app.melvovik.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A HashMap subclass with no added behavior, so callers use ordinary get and put; every instance
 * starts with the same entries from the constructor.
 */
class LootValueTable extends HashMap<String, Integer>
{
	/**
	 * Holds the 31 decoded keys in slots 0 to 30, each written once by initStringConstants; a slot
	 * holds null when its decode method failed.
	 */
	private static String[] stringConstants;
	/**
	 * Index and value table read by every other member; index 3 holds 2, used as the cipher mode,
	 * and index 10 holds 8, the DES key length.
	 */
	private static int[] intConstants;
	
	private static boolean lessThan(final int n, final int n2) {
		return n < n2;
	}
	
	private static String decryptDes(String input, final String s) {
		try {
			// Hashes the UTF-8 bytes of the second argument and uses the digest as key material,
			// so the same passphrase always yields the same key.
			final byte[] digest = MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8));
			// DES takes an 8-byte key, so the digest is cut to its first intConstants[10] = 8
			// bytes; a longer key would be rejected by init.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(digest, LootValueTable.intConstants[10]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE.
			instance.init(LootValueTable.intConstants[3], secretKeySpec);
			// The input is Base64 text; its bytes are decrypted and the plaintext is read back as
			// UTF-8.
			return new String(instance.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			// Any failure, such as an unknown algorithm, bad padding or malformed Base64, is
			// printed and reported as null, which then becomes a null key in the map.
			ex.printStackTrace();
			return null;
		}
	}
	
	// Repeating-key XOR over the Base64-decoded input
	private static String decryptXor(String str, final String s) {
		// The XOR runs over the chars of the UTF-8 decoded text, not over the raw bytes.
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s.toCharArray();
		int length = 0;
		final char[] charArray2 = str.toCharArray();
		// The key position advances by one per char and wraps, so with a 3-char key the char at
		// index 4 is XORed with key char 1; an empty key makes the modulo throw
		// ArithmeticException for non-empty text. This method catches no exceptions, so they
		// surface from class initialization.
		for (int length2 = charArray2.length, i = 0; lessThan(i, length2); ++i) {
			sb.append((char)(charArray2[i] ^ charArray[length++ % charArray.length]));
		}
		return String.valueOf(sb);
	}
	
	private static void initIntConstants() {
		// Array of 48 entries; slots 2 to 4 are set from string lengths and equal 1, 2 and 3.
		final int[] intConstants = LootValueTable.intConstants = new int[48];
		intConstants[0] = 0;
		// Integer.MAX_VALUE, the highest value in the map; index 6 holds one less.
		intConstants[1] = 2147483647;
		intConstants[2] = " ".length();
		intConstants[3] = "  ".length();
		intConstants[4] = "   ".length();
		intConstants[5] = 4;
		intConstants[6] = 2147483646;
		intConstants[7] = 5;
		intConstants[8] = 6;
		intConstants[9] = 7;
		intConstants[10] = 8;
		intConstants[11] = 1750;
		intConstants[12] = 9;
		intConstants[13] = 17500;
		intConstants[14] = 10;
		intConstants[15] = 118000;
		intConstants[16] = 11;
		intConstants[17] = 99000;
		intConstants[18] = 12;
		intConstants[19] = 75000;
		intConstants[20] = 13;
		intConstants[21] = 9999999;
		intConstants[22] = 14;
		intConstants[23] = 9999998;
		intConstants[24] = 15;
		intConstants[25] = 9999997;
		intConstants[26] = 16;
		intConstants[27] = 9999996;
		intConstants[28] = 17;
		intConstants[29] = 100000;
		intConstants[30] = 18;
		intConstants[31] = 19;
		intConstants[32] = 20;
		intConstants[33] = 21;
		intConstants[34] = 22;
		intConstants[35] = 23;
		intConstants[36] = 24;
		intConstants[37] = 130000;
		intConstants[38] = 25;
		intConstants[39] = 26;
		intConstants[40] = 27;
		intConstants[41] = 117000;
		intConstants[42] = 28;
		intConstants[43] = 29;
		intConstants[44] = 85000;
		intConstants[45] = 30;
		intConstants[46] = 20000;
		intConstants[47] = 31;
	}
	
	private static void initStringConstants() {
		// Length intConstants[47] = 31, one slot per key; the intConstants indices used below
		// resolve to slots 0 through 30 in order, so each slot is set once.
		stringConstants = new String[intConstants[47]];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[2]] = decryptDes("", "");
		stringConstants[intConstants[3]] = decryptXor("", "");
		stringConstants[intConstants[4]] = decryptXor("", "");
		stringConstants[intConstants[5]] = decryptDes("", "");
		stringConstants[intConstants[7]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[8]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[9]] = decryptXor("", "");
		stringConstants[intConstants[10]] = decryptXor("", "");
		stringConstants[intConstants[12]] = decryptXor("", "");
		stringConstants[intConstants[14]] = decryptXor("", "");
		stringConstants[intConstants[16]] = decryptXor("", "");
		stringConstants[intConstants[18]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[20]] = decryptXor("", "");
		stringConstants[intConstants[22]] = decryptDes("", "");
		stringConstants[intConstants[24]] = decryptXor("", "");
		stringConstants[intConstants[26]] = decryptXor("", "");
		stringConstants[intConstants[28]] = decryptXor("", "");
		stringConstants[intConstants[30]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[31]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[32]] = decryptDes("", "");
		stringConstants[intConstants[33]] = decryptDes("", "");
		stringConstants[intConstants[34]] = decryptDes("", "");
		stringConstants[intConstants[35]] = decryptDes("", "");
		stringConstants[intConstants[36]] = decryptDes("", "");
		stringConstants[intConstants[38]] = decryptDes("", "");
		stringConstants[intConstants[39]] = decryptDes("", "");
		stringConstants[intConstants[40]] = decryptXor("", "");
		stringConstants[intConstants[42]] = decryptXor("", "");
		stringConstants[intConstants[43]] = decryptWithDigestKey("", "");
		stringConstants[intConstants[45]] = decryptXor("", "");
	}
	
	/**
	 * Follows the same Base64-then-decrypt path as decryptDes, but the whole digest is the key
	 * with no truncation, so the key length equals the digest length and must suit the chosen
	 * cipher.
	 */
	private static String decryptWithDigestKey(String input, final String s) {
		try {
			final byte[] digest = MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKeySpec = new SecretKeySpec(digest, "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(LootValueTable.intConstants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			// Handles failure the same way as decryptDes: the error is printed and null is
			// returned.
			ex.printStackTrace();
			return null;
		}
	}
	
	static {
		// intConstants must be filled first, because initStringConstants and both cipher methods
		// index into it.
		initIntConstants();
		initStringConstants();
	}
	
	LootValueTable() {
		// Slots 0 to 3 map to Integer.MAX_VALUE and slots 4 to 6 to one less, ranking them above
		// every other entry.
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[0]], LootValueTable.intConstants[1]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[2]], LootValueTable.intConstants[1]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[3]], LootValueTable.intConstants[1]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[4]], LootValueTable.intConstants[1]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[5]], LootValueTable.intConstants[6]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[7]], LootValueTable.intConstants[6]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[8]], LootValueTable.intConstants[6]);
		// Slot 7 maps to 1, the lowest value here.
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[9]], LootValueTable.intConstants[2]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[10]], LootValueTable.intConstants[11]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[12]], LootValueTable.intConstants[13]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[14]], LootValueTable.intConstants[15]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[16]], LootValueTable.intConstants[17]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[18]], LootValueTable.intConstants[19]);
		// Slots 13 to 16 take 9999999 down to 9999996, one apart, so they keep a strict order
		// among themselves.
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[20]], LootValueTable.intConstants[21]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[22]], LootValueTable.intConstants[23]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[24]], LootValueTable.intConstants[25]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[26]], LootValueTable.intConstants[27]);
		// Slots 17 to 23 all share 100000, so nothing orders them among themselves.
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[28]], LootValueTable.intConstants[29]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[30]], LootValueTable.intConstants[29]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[31]], LootValueTable.intConstants[29]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[32]], LootValueTable.intConstants[29]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[33]], LootValueTable.intConstants[29]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[34]], LootValueTable.intConstants[29]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[35]], LootValueTable.intConstants[29]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[36]], LootValueTable.intConstants[37]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[38]], LootValueTable.intConstants[37]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[39]], LootValueTable.intConstants[37]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[40]], LootValueTable.intConstants[41]);
		// Slot 28 reuses intConstants[17], the same 99000 as slot 11.
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[42]], LootValueTable.intConstants[17]);
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[43]], LootValueTable.intConstants[44]);
		// If two keys decode to the same string, or two decodes fail and both give null, the later
		// put replaces the earlier value and the map ends up with fewer than 31 entries.
		this.put(LootValueTable.stringConstants[LootValueTable.intConstants[45]], LootValueTable.intConstants[46]);
	}
}
