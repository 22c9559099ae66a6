/*
 * Chooses items to loot or to give up by total worth, which is a name's value from a shared static
 * table times the stack's quantity. A singleton injected with an area tracker and a config: the
 * tracker limits ground candidates to its area, and the config decides whether names on the alch
 * list may be picked. The static block fills the integer table, then the string table, then the
 * alch list and value table, which read both. The inventory choice, the ground choice and the
 * pairwise check all use the same value-times-quantity measure, so a held stack can be weighed
 * against one on the ground.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.melvovik.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootPicker {
    private static int[] intTable;
    /**
     * Built from LootValueTable in the static block; every lookup below goes through it by item
     * name.
     */
    private static final HashMap<String, Integer> valueTable;
    private final SquireSaraConfig config;
    private static String[] stringTable;
    private final NpcTracker npcTracker;
    /**
     * Names fixed at class load and public, so other classes can read the same list.
     */
    public static final List<String> alchItemNames;

    static {
        LootPicker.initIntTable();
        LootPicker.initStringTable();
        // Must follow initStringTable, since both this list and the value table read the decoded
        // names.
        alchItemNames = List.of(stringTable[intTable[1]], stringTable[intTable[3]], stringTable[intTable[4]], stringTable[intTable[5]], stringTable[intTable[6]], stringTable[intTable[7]], stringTable[intTable[8]]);
        valueTable = new LootValueTable();
    }

    // Base64-decodes the text, then XORs it with the repeated key.
    private static String xorDecode(String encoded, String key) {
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

    private static void initIntTable() {
        intTable = new int[10];
        LootPicker.intTable[0] = 0;
        LootPicker.intTable[1] = 0 + 1 - 0 + 0;
        LootPicker.intTable[2] = -1;
        LootPicker.intTable[3] = 3 - 1 + 0;
        LootPicker.intTable[4] = 4 - 2 + 1;
        LootPicker.intTable[5] = 36 + 115 - -7 + 11 ^ 64 + 140 - 114 + 83;
        LootPicker.intTable[6] = 1 - 0 + 17 - 12 ^ 2 + 1 - 0 + 0;
        LootPicker.intTable[7] = 6;
        LootPicker.intTable[8] = 7;
        LootPicker.intTable[9] = 8;
    }

    // The inventory item with the lowest total value, ignoring one excluded name.
    public Optional<Item> findCheapestInventoryItem() {
        // Only items whose name is non-null and present in valueTable are kept, so the get in the
        // comparator never returns null; an empty result gives Optional.empty(). Example: 3 of a
        // name valued 100 (total 300) is cheaper than 1 valued 250.
        return Inventory.getAll(item -> LootPicker.isNotNull(item.getName())
                && LootPicker.isNonZero(valueTable.containsKey(item.getName()) ? 1 : 0))
                .stream()
                .filter(item -> LootPicker.isZero(item.getName().equals(stringTable[intTable[0]]) ? 1 : 0))
                .min(Comparator.comparingInt(item -> valueTable.get(item.getName()) * item.getQuantity()));
    }

    public boolean isWorthMoreThan(Item item, TileItem itemOnTile) {
        int n;
        // The held item's name must be in valueTable, because its value is unboxed directly. A
        // ground item missing from the table counts as intTable[0], which is 0. Equal totals give
        // false. Example: held 2 at 50 (100) against ground 1 at 120 (120) sets n to 1 and returns
        // true.
        if (LootPicker.isLessThan(valueTable.get(item.getName()) * item.getQuantity(), valueTable.getOrDefault(itemOnTile.getName(), intTable[0]) * itemOnTile.getQuantity())) {
            n = intTable[1];
            "".length();
        } else {
            n = intTable[0];
        }
        return (n & 1) != 0;
    }

    public int getValue(TileItem itemOnTile) {
        // The value of one unit, not multiplied by quantity; 0 for names not in the table.
        return valueTable.getOrDefault(itemOnTile.getName(), intTable[0]);
    }

    @Inject
    public LootPicker(NpcTracker npcTracker, SquireSaraConfig config) {
        this.npcTracker = npcTracker;
        this.config = config;
    }

    private static void initStringTable() {
        // The size and every slot index come from intTable, so initIntTable must run first.
        stringTable = new String[intTable[9]];
        LootPicker.stringTable[intTable[0]] = LootPicker.desDecrypt("", "");
        LootPicker.stringTable[intTable[1]] = LootPicker.desDecrypt("", "");
        LootPicker.stringTable[intTable[3]] = LootPicker.xorDecode("", "");
        LootPicker.stringTable[intTable[4]] = LootPicker.desDecrypt("", "");
        LootPicker.stringTable[intTable[5]] = LootPicker.digestDecrypt("", "");
        LootPicker.stringTable[intTable[6]] = LootPicker.desDecrypt("", "");
        LootPicker.stringTable[intTable[7]] = LootPicker.desDecrypt("", "");
        LootPicker.stringTable[intTable[8]] = LootPicker.xorDecode("", "");
    }

    // DES decryption with the first 8 bytes of the key's digest.
    private static String desDecrypt(String text, String key) {
        try {
            // The key length is intTable[9] bytes, the same entry that sizes the string table.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    // The most valuable ground item in the area; listed names only count when alching is enabled.
    // Ties go to the nearer item.
    public Optional<TileItem> findBestTileItem() {
        // A candidate must be in the tracked area, be named, and be in valueTable. Because of the
        // containsKey check, the comparator's getOrDefault fallback of intTable[2] (-1) is never
        // reached.
        return TileItems.getAll(item -> LootPicker.isNonZero(npcTracker.isInArea(item.getWorldLocation()) ? 1 : 0)
                && LootPicker.isNotNull(item.getName())
                && LootPicker.isNonZero(valueTable.containsKey(item.getName()) ? 1 : 0))
                .stream()
                .filter(item -> !(LootPicker.isZero(config.alch() ? 1 : 0)
                        && !LootPicker.isZero(alchItemNames.contains(item.getName()) ? 1 : 0)))
                .max(Comparator.comparingInt((TileItem item) -> item.getQuantity() * valueTable.getOrDefault(item.getName(), intTable[2]))
                        .thenComparingDouble(item -> -item.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    // Decryption with the full digest of the key.
    private static String digestDecrypt(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode intTable[3], which is 2, is Cipher.DECRYPT_MODE.
            cipher.init(intTable[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
