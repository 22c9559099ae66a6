package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.melvovik.SquireSaraConfig;
import gg.normetro.melvovik.SquireMelvovik;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting out", priority = 100, blocking = true)
public class TeleportOutTask extends Task {
    private final NpcTracker npcTracker;
    private final SquireSaraConfig config;
    private final SquireMelvovik plugin;

    private static String[] lookupStrings;
    private static int[] constants;

    private static void initStrings() {
        lookupStrings = new String[constants[7]];
        lookupStrings[constants[1]] = decryptAes("", "");
        lookupStrings[constants[0]] = decryptAes("", "");
        lookupStrings[constants[3]] = decryptAes("", "");
        lookupStrings[constants[4]] = xorDecode("", "");
        lookupStrings[constants[5]] = decryptDes("", "");
        lookupStrings[constants[6]] = xorDecode("", "");
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = " ".length();
        constants[1] = (0xaa ^ 0x90) & ~(0x4b ^ 0x71);
        constants[2] = 0xa8 ^ 0xbf;
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x3f ^ 0x74 ^ (0xcd ^ 0x82);
        constants[6] = 0xc4 ^ 0xa2 ^ (0x64 ^ 7);
        constants[7] = 0x62 ^ 0x64;
        constants[8] = 0x2c ^ 0x24;
    }

    static {
        initConstants();
        initStrings();
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder r = new StringBuilder();
        char[] kc = k.toCharArray();
        int ki = constants[1];
        for (char c : s.toCharArray()) {
            r.append((char) (c ^ kc[ki % kc.length]));
            ki++;
        }
        return String.valueOf(r);
    }

    private static String decryptDes(String s, String k) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = Arrays.copyOf(digest.digest(k.getBytes(StandardCharsets.UTF_8)), constants[8]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptAes(String s, String k) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hashedKey = digest.digest(k.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(hashedKey, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Inject
    public TeleportOutTask(NpcTracker npcTracker, SquireSaraConfig config, SquireMelvovik plugin) {
        this.npcTracker = npcTracker;
        this.config = config;
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        int shouldTeleport = 0;

        if (isZero(Inventory.contains(
                item -> item.getName().startsWith(lookupStrings[constants[6]])
        )?1:0)) shouldTeleport = constants[0];

        if (isZero(Inventory.contains(
                item -> item.hasAction((s) -> lookupStrings[constants[5]].equals(s))
        )?1:0) &&
                ((isNonZero(npcTracker.isTargetActive()?1:0) && isLessThan(Combat.getCurrentHealth(), config.eatFoodAt()))
                        || (isZero(npcTracker.isTargetActive()?1:0) && isLessThan(Combat.getCurrentHealth(), constants[2])))
        ) shouldTeleport = constants[0];

        if (isNonZero(shouldTeleport)) {
            if (isZero(npcTracker.isLocalPlayerInArea()?1:0)) {
                plugin.setBanking(constants[0] != 0);
                return constants[1] != 0;
            }
            useNearestTeleport();
            plugin.setBanking(constants[0] != 0);
            return constants[0] != 0;
        }

        return constants[1] != 0;
    }

    private void useNearestTeleport() {
        if (isNonZero(config.altarTeleport()?1:0)) {
            TileObject teleport = TileObjects.getNearest(lookupStrings[constants[1]]);

            if (isNull(teleport)) {
                Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
                return;
            }

            teleport.interact(lookupStrings[constants[0]]);
            return;
        }

        Item invTeleport = Inventory.getFirst((item) -> item.hasAction(lookupStrings[constants[4]]));

        if (isNull(invTeleport)) {
            Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
            return;
        }

        invTeleport.interact(lookupStrings[constants[3]]);
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
}
