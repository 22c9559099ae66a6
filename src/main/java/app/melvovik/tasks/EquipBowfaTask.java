/*
 * Interacts with the first inventory item whose name contains strings[1], using the action
 * strings[0]. It does this only when the config's useBlowpipe flag is on and the tracker is not in
 * a waiting state. The injected config and NpcTracker gate run, and the static block fills strings
 * when the class loads.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.melvovik.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping Bowfa")
public class EquipBowfaTask extends Task
{

    // Strings are stored encoded and decoded once when the class loads
    private static String[] strings;
    private final SquireSaraConfig config;
    private final NpcTracker npcTracker;

    static {
        strings = new String[2];
        strings[0] = decryptXor("", "");
        strings[1] = decryptCipher("", "");
    }

    @Inject
    public EquipBowfaTask(SquireSaraConfig config, NpcTracker npcTracker)
    {
        this.config = config;
        this.npcTracker = npcTracker;
    }

    @Override
    public boolean run()
    {
        // When useBlowpipe returns false, the task never acts.
        if (!config.useBlowpipe()) {
            return false;
        }

        // All three conditions must hold to wait. For example, with a live minion nearby, an
        // inactive target and 11 ticks left, it returns false; at 10 ticks it goes on.
        if (npcTracker.hasNearbyLiveMinion() && !npcTracker.isTargetActive() && npcTracker.getRemainingTicks() > 10) {
            return false;
        }
        if (npcTracker.getTarget() != null && npcTracker.getTarget().isInactive()) {
            return false;
        }

        // This test is case-sensitive, unlike the lowercased match used for potions.
        Item bow = Inventory.getFirst(item ->
        {
            return item.getName().contains(strings[1]);
        });

        // Returns true only when a matching item was found and the interaction was issued.
        if (bow != null) {
            bow.interact(strings[0]);
            return true;
        }

        return false;
    }

    /**
     * Uses the same steps as DrinkRangePotionTask.decryptXor: Base64 decode, then XOR with the key
     * repeated over the text.
     */
    private static String decryptXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * Uses the same steps as DrinkRangePotionTask.decryptCipher, including printing any exception
     * and returning null.
     */
    private static String decryptCipher(String encoded, String key)
    {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
