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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing minions")
public class KillMinionsTask extends Task {

    
    private final NpcTracker npcTracker;
    private final SquireSaraConfig config;
    private static final int SPEC_MISSING_HP_THRESHOLD;
    private static final int MIN_SPEC_ENERGY = 50;
    private static final String BLOWPIPE_MODE_ITEM_NAME;
    private static final String BLOWPIPE_MODE_ITEM_ACTION;
    private static final String MINION_ACTION;

    
    static {
        SPEC_MISSING_HP_THRESHOLD = 10;
        BLOWPIPE_MODE_ITEM_NAME = decryptBlowfishMd5("m8MUXsAXVg8vtbce+KFIew==", "NNQHy");
        BLOWPIPE_MODE_ITEM_ACTION = decryptDesMd5("39ks8YTLplE=", "mVEEL");
        MINION_ACTION = decryptBlowfishMd5("A4vDPz/A31A=", "jJObx");
    }
    
    public boolean run() {
        if (isZero((this.npcTracker.isLocalPlayerInArea() ? 1 : 0)) || isNonZero((this.npcTracker.isTargetActive() ? 1 : 0))) {
            return ((0x37 ^ 0x40) & ~(0x6 ^ 0x31) & 1) != 0;
        }
        final NPC minion = this.findMinion();
        if (isNull(minion)) {
            return ((0x5a ^ 0x41) & ~(0x31 ^ 0x68) & 1) != 0;
        }
        if (isNotNull(Players.getLocal().getInteracting())) {
            return ((173 + 92 - 117 + 44 ^ 69 + 156 - 52 + 10) & (0x45 ^ 0x6c ^ (0x24 ^ 0x69)) & 1) != 0;
        }
        if (isNonZero(this.config.useBlowpipe() ? 1 : 0)) {
            final Item blowpipeModeItem = Inventory.getFirst(KillMinionsTask.BLOWPIPE_MODE_ITEM_NAME);
            if (isNotNull(blowpipeModeItem)) {
                blowpipeModeItem.interact(BLOWPIPE_MODE_ITEM_ACTION);
                return true;
            }
            if (isZero(Combat.isSpecEnabled() ? 1 : 0) && isGreaterOrEqual(Combat.getSpecEnergy(), KillMinionsTask.MIN_SPEC_ENERGY) && isGreater(Combat.getMissingHealth(), KillMinionsTask.SPEC_MISSING_HP_THRESHOLD)) {
                Combat.toggleSpec();
            }
        }
        minion.interact(KillMinionsTask.MINION_ACTION);
        sleep(2);
        return true;
    }
    
    private NPC findMinion() {
        final NPC starlight = NPCs.getNearest(AttackPrayer.STARLIGHT.getNpcId());
        if (isNotNull(starlight) && isZero(starlight.isDead() ? 1 : 0)) {
            return starlight;
        }
        final NPC growler = NPCs.getNearest(AttackPrayer.GROWLER.getNpcId());
        if (isNotNull(growler) && isZero(growler.isDead() ? 1 : 0)) {
            return growler;
        }
        return NPCs.getNearest(npc -> {
            int n;
            if (isZero(npc.isDead() ? 1 : 0) && isEqual(npc.getId(), AttackPrayer.BREE.getNpcId())) {
                n = " ".length();
                "".length();
                if (-"  ".length() > -" ".length()) {
                    return ((0xb ^ 0xb6) & ~(0x4E ^ 0xF3) & 1) != 0;
                }
            }
            else {
                n = ("  ".length() & ("  ".length() ^ -" ".length()));
            }
            return (n & " ".length()) != 0x0;
        });
    }
    
    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    @Inject
    public KillMinionsTask(final NpcTracker npcTracker, final SquireSaraConfig config) {
        this.npcTracker = npcTracker;
        this.config = config;
    }
    
    // Decodes Base64 text and decrypts it with Blowfish, keyed by the MD5 of the key text.
    private static String decryptBlowfishMd5(final String text, final String text2) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(text2.getBytes(StandardCharsets.UTF_8));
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
    
    // Decodes Base64 text and decrypts it with DES, keyed by the first 8 bytes of the key text's MD5.
    private static String decryptDesMd5(final String s, final String s2) {
        try {
            final MessageDigest instance = MessageDigest.getInstance("MD5");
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
