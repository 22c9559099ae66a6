/*
 * A map from item names to integer values, which each instance fills in its constructor from two
 * static tables shared by all instances. The static block builds the integer table first and the
 * string table second. The order matters because the string table's size and its slot indexes are
 * read from the integer table. Each string entry comes from one of three decoders, and each
 * decoder turns Base64 text back into a string. The integer table also supplies the XOR start
 * index and the cipher mode.
 */
package app.melvovik.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class DefaultValueTable
        extends HashMap<String, Integer> {
    /**
     * The tally passed to the constructor, held unchanged for the life of the instance.
     */
    final ItemTally source;
    /**
     * Shared constants used as array indexes, map values, the XOR start index and the cipher mode;
     * it must be filled before stringTable is built.
     */
    private static int[] intTable;
    /**
     * Decoded strings used as map keys; a slot holds null when its decoder throws.
     */
    private static String[] stringTable;

    static {
        DefaultValueTable.initIntTable();
        DefaultValueTable.initStringTable();
    }

    // Base64-decodes the text, then XORs it with the repeated key.
    private static String xorDecode(String encoded, String key) {
        // The key is cycled with a modulo index, so a key shorter than the text repeats. Each char
        // is XORed on its own, so the output has as many chars as the decoded text.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        for (char c : encoded.toCharArray()) {
            result.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
        }
        return String.valueOf(result);
    }

    // DES decryption with the first 8 bytes of the key's digest.
    private static String desDecrypt(String text, String key) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to intTable[14] bytes before it is used
            // as the DES key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[14]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decryption with the full digest of the key.
    private static String digestDecrypt(String text, String key) {
        try {
            // Unlike desDecrypt, the whole digest is used as the key, so the key length equals the
            // digest's output length.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntTable() {
        intTable = new int[17];
        DefaultValueTable.intTable[0] = (35 ^ 37) & ~(116 ^ 114);
        DefaultValueTable.intTable[1] = 97 ^ 8 ^ 39 + 49 - 51 + 90;
        DefaultValueTable.intTable[2] = 1;
        DefaultValueTable.intTable[3] = 2;
        DefaultValueTable.intTable[4] = 3;
        DefaultValueTable.intTable[5] = 3 + 102 - 11 + 60 ^ 49 + 27 - 58 + 124;
        DefaultValueTable.intTable[6] = 24 ^ 28;
        DefaultValueTable.intTable[7] = 139 ^ 149 ^ 90 ^ 86;
        DefaultValueTable.intTable[8] = 55 + 53 - 82 + 123 ^ 125 + 41 - 66 + 44;
        DefaultValueTable.intTable[9] = 152 ^ 136;
        DefaultValueTable.intTable[10] = 61 + 170 - 183 + 146 ^ 171 + 158 - 305 + 172;
        DefaultValueTable.intTable[11] = 8 + 136 - -38 + 22 ^ 47 + 87 - 47 + 107;
        DefaultValueTable.intTable[12] = 118 + 143 - 101 + 27 ^ 7 + 85 - 71 + 167;
        DefaultValueTable.intTable[13] = 27 ^ 16;
        DefaultValueTable.intTable[14] = 161 ^ 169;
        DefaultValueTable.intTable[15] = 95 ^ 31 ^ 80 ^ 25;
        DefaultValueTable.intTable[16] = 148 ^ 158;
    }

    DefaultValueTable(ItemTally source) {
        this.source = source;
        // Each put takes a string-table slot as the key and an int-table entry as the value;
        // several names share intTable[1] and two share intTable[14]. If two decoded names are
        // equal, or both are null, the later put replaces the earlier value, since HashMap keeps
        // one entry per key and accepts a null key.
        this.put(stringTable[intTable[0]], intTable[1]);
        "".length();
        this.put(stringTable[intTable[2]], intTable[1]);
        "".length();
        this.put(stringTable[intTable[3]], intTable[1]);
        "".length();
        this.put(stringTable[intTable[4]], intTable[5]);
        "".length();
        this.put(stringTable[intTable[6]], intTable[7]);
        "".length();
        this.put(stringTable[intTable[8]], intTable[9]);
        "".length();
        this.put(stringTable[intTable[10]], intTable[11]);
        "".length();
        this.put(stringTable[intTable[12]], intTable[13]);
        "".length();
        this.put(stringTable[intTable[14]], intTable[14]);
        "".length();
        this.put(stringTable[intTable[15]], intTable[14]);
        "".length();
    }

    private static void initStringTable() {
        // The array length comes from intTable, which is why initIntTable must run first in the
        // static block.
        stringTable = new String[intTable[16]];
        // Only the slots read by the constructor are filled here, each by the decoder chosen for
        // that slot.
        DefaultValueTable.stringTable[intTable[0]] = DefaultValueTable.digestDecrypt("", "");
        DefaultValueTable.stringTable[intTable[2]] = DefaultValueTable.desDecrypt("", "");
        DefaultValueTable.stringTable[intTable[3]] = DefaultValueTable.digestDecrypt("", "");
        DefaultValueTable.stringTable[intTable[4]] = DefaultValueTable.xorDecode("", "");
        DefaultValueTable.stringTable[intTable[6]] = DefaultValueTable.desDecrypt("", "");
        DefaultValueTable.stringTable[intTable[8]] = DefaultValueTable.xorDecode("", "");
        DefaultValueTable.stringTable[intTable[10]] = DefaultValueTable.xorDecode("", "");
        DefaultValueTable.stringTable[intTable[12]] = DefaultValueTable.desDecrypt("", "");
        DefaultValueTable.stringTable[intTable[14]] = DefaultValueTable.xorDecode("", "");
        DefaultValueTable.stringTable[intTable[15]] = DefaultValueTable.xorDecode("", "");
    }
}
