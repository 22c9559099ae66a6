package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.melvovik.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Looting Items", priority = 5, blocking = true)
public class LootItemsTask extends Task {


    private final NpcTracker npcTracker;
    private final LootPicker lootFinder;
    private final ItemTally itemTally;
    private final SquireSaraConfig config;
    private static final int LOOT_VALUE_THRESHOLD;
    private static final String FREE_SLOT_ITEM_NAME;
    private static final String FREE_SLOT_ITEM_ACTION;
    private static final String BLOCKING_ACTION;
    private static final String LEAST_USED_ITEM_ACTION;
    private static final String REPLACED_ITEM_ACTION;
    private static final String LOOT_ACTION;
    private static final String NEARBY_NAME_FILTER;

    
    static {
        LOOT_VALUE_THRESHOLD = Integer.MAX_VALUE - 1;
        FREE_SLOT_ITEM_NAME = decryptDes("", "");
        FREE_SLOT_ITEM_ACTION = decryptDes("", "");
        BLOCKING_ACTION = decryptBlowfish("", "");
        LEAST_USED_ITEM_ACTION = decryptBlowfish("", "MenyH");
        REPLACED_ITEM_ACTION = decryptDes("", "");
        LOOT_ACTION = decryptDes("", "");
        NEARBY_NAME_FILTER = decryptDes("", "");
    }


    public boolean run() {
        if (isZero((this.npcTracker.isLocalPlayerInArea() ? 1 : 0))) {
            return ((0x3f ^ 0x2e) & ~(0x28 ^ 0x19) & 1) != 0;
        }
        final TileItem lootTarget = this.findLootTarget();
        if (isNull(lootTarget)) {
            return ((0x3c ^ 0x36) & ~(0xc6 ^ 0xc1) & 1) != 0;
        }
        int cheapLoot;
        if (isLess(this.lootFinder.getValue(lootTarget), LOOT_VALUE_THRESHOLD)) {
            cheapLoot = 1;
            "".length();
            if (" ".length() <= 0) {
                return ((33 + 43 - 59 + 130 ^ 50 + 54 - 2 + 65) & (0xad ^ 0x8a) & 1) != 0;
            }
        }
        else {
            cheapLoot = ((0x43 ^ 0x1f) & ~(0xa5 ^ 0x83) & 1);
        }
        final boolean isCheapLoot = cheapLoot != 0;
        if (isNonZero((this.npcTracker.isTargetActive() ? 1 : 0)) && isCheapLoot) {
            return ((0x5 ^ 0xa) & ~(0x37 ^ 0x3c) & 1) != 0;
        }
        if (isCheapLoot && (!isZero((this.npcTracker.hasNearbyLiveMinion() ? 1 : 0)) || Players.getLocal().isMoving())) {
            return ((129 + 9 - -33 + 1 ^ 81 + 18 - 53 + 91) & (226 + 71 - 273 + 261 ^ 94 + 64 - 147 + 138) & 1) != 0;
        }
        if (isCheapLoot && this.npcTracker.getRemainingTicks() <= 10) {
            return ((106 + 86 - 122 + 93 ^ 50 + 149 - 44 + 7) & (0x39 ^ 0x21) & 1) != 0;
        }
        if (Inventory.isFull()) {
            boolean needsSpace;
            if (isNonZero(Inventory.contains(lootTarget.getId()) ? 1 : 0)) {
                needsSpace = (isZero(lootTarget.isStackable() ? 1 : 0));
            }
            else {
                needsSpace = true;
            }
            if (needsSpace) {
                final Item freeSlotItem = Inventory.getFirst(FREE_SLOT_ITEM_NAME);
                if (isNotNull(freeSlotItem)) {
                    freeSlotItem.interact(FREE_SLOT_ITEM_ACTION);
                    return true;
                }
                final Item leastUsed = this.itemTally.findLeastUsedItem();
                if (isNotNull(leastUsed)) {
                    if (isNonZero(leastUsed.hasAction(action -> BLOCKING_ACTION.equals(action)) ? 1 : 0)) {
                        return ((0xed ^ 0x97) & ~(0x8b ^ 0xf1) & 1) != 0;
                    }
                    leastUsed.interact(LEAST_USED_ITEM_ACTION);
                    return true;
                }
                else {
                    final Item worstInvLoot = this.lootFinder.findCheapestInventoryItem().orElse(null);
                    if (isNull(worstInvLoot)) {
                        return ((0xbe ^ 0xa3) & ~(0xd1 ^ 0x80) & 1) != 0;
                    }
                    if (isZero(this.lootFinder.isWorthMoreThan(worstInvLoot, lootTarget) ? 1 : 0)) {
                        return ((0xd5 ^ 0xbd) & ~(0x8f ^ 0xa7) & 1) != 0;
                    }
                    worstInvLoot.interact(REPLACED_ITEM_ACTION);
                }
            }
        }
        if (isNonZero(Movement.isRunEnabled() ? 1 : 0) && isNonZero(this.config.turnOffRun() ? 1 : 0)) {
            Movement.toggleRun();
        }
        lootTarget.interact(LOOT_ACTION);
        sleep(" ".length());
        return true;
    }
    
    private TileItem findLootTarget() {
        final TileItem bestLoot = this.lootFinder.findBestTileItem().orElse(null);
        if (isNotNull(bestLoot) && isGreaterOrEqual(this.lootFinder.getValue(bestLoot), LOOT_VALUE_THRESHOLD)) {
            return bestLoot;
        }
        final TileItem nearbyItem = TileItems.getNearest(tileItem -> {
            final String name = tileItem.getName().toLowerCase();
            int n;
            if (isNonZero(name.contains(NEARBY_NAME_FILTER) ? 1 : 0) && isNonZero(Reachable.isInteractable(tileItem) ? 1 : 0)) {
                n = " ".length();
                "".length();
                if (-"   ".length() > (145 + 101 - 139 + 94 ^ 26 + 114 - 57 + 119)) {
                    return ((0xa9 ^ 0xb0) & ~(0x26 ^ 0x1f) & 1) != 0;
                }
            }
            else {
                n = ("  ".length() & ("  ".length() ^ -" ".length()));
            }
            return (n & " ".length()) != 0x0;
        });
        if (isNotNull(nearbyItem) && isPositive(Combat.getMissingHealth())) {
            return nearbyItem;
        }
        return bestLoot;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    @Inject
    public LootItemsTask(final NpcTracker npcTracker, final LootPicker lootFinder, final ItemTally itemTally, final SquireSaraConfig config) {
        this.npcTracker = npcTracker;
        this.lootFinder = lootFinder;
        this.itemTally = itemTally;
        this.config = config;
    }
    
    // Decodes Base64 text and decrypts it with Blowfish, keyed by the digest of the key text.
    private static String decryptBlowfish(final String text, final String text2) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(text2.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKeySpec = new SecretKeySpec(digest, "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Decodes Base64 text and decrypts it with DES, keyed by the first 8 bytes of the key text's digest.
    private static String decryptDes(final String s, final String s2) {
        try {
            final MessageDigest instance = MessageDigest.getInstance("");
            final byte[] digest = instance.digest(s2.getBytes(StandardCharsets.UTF_8));
            final byte[] copy = Arrays.copyOf(digest, 8);
            final SecretKeySpec secretKeySpec = new SecretKeySpec(copy, "DES");
            final Cipher instance2 = Cipher.getInstance("DES");
            instance2.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance2.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
