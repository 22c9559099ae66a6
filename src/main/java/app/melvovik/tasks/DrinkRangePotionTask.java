/*
 * Drinks a ranged potion from the inventory when the player is inside the tracked area, the
 * tracked target is not active or inactive, at most 20 ticks remain and the ranged boost is 6 or
 * less. The static block decodes three strings when the class loads: index 0 is the interaction
 * action, and indexes 1 and 2 are name fragments matched against item names. run returns true only
 * on the path that issues the interaction.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name="Drinking range potion")
public class DrinkRangePotionTask extends Task
{

    /**
     * Supplies the area, target and countdown state that every check in run reads.
     */
    private final NpcTracker npcTracker;
    // Strings are stored encoded and decoded once when the class loads
    private static String[] strings;

    static {
        // Order matters: run uses index 0 as the action and indexes 1 and 2 as name fragments.
        strings = new String[3];
        strings[0] = decryptCipher("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptXor("", "");
    }

    @Override
    public boolean run() {
        if (!npcTracker.isLocalPlayerInArea() || npcTracker.isTargetActive()) {
            return false;
        }

        // Drinks only near the end of the countdown: 21 remaining ticks returns false, while 20
        // goes on.
        if (npcTracker.getRemainingTicks() > 20) {
            return false;
        }

        // A target that exists but is inactive blocks the drink; a null target passes this check.
        if (npcTracker.getTarget() != null && npcTracker.getTarget().isInactive()) {
            return false;
        }

        // Item names are lowercased before the fragment test, so the fragments only match if they
        // are lowercase too; the first matching item in inventory order is taken.
        Item potion = Inventory.getFirst(
                item -> item.getName().toLowerCase().contains(strings[1]) ||
                        item.getName().toLowerCase().contains(strings[2])
        );

        if (potion == null) {
            return false;
        }

        // The boost is the boosted level minus the base level. For example, base 90 and boosted 97
        // gives 7, which skips; boosted 96 gives 6, which drinks. A drained level gives a negative
        // boost, which also drinks.
        int boost = Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED);

        if (boost > 6) {
            return false;
        }

        potion.interact(strings[0]);
        return true;

    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * the same position, wrapping around the key. With a 3-character key, the fifth character uses
     * key index 1. The output has the same length as the decoded text.
     */
    private static String decryptXor(String encoded, String key) {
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
     * Hashes the key text with MessageDigest to build the key bytes, then decrypts the
     * Base64-decoded ciphertext. Any exception is printed and null is returned, which leaves null
     * in that slot of strings.
     */
    private static String decryptCipher(String encoded, String key) {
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

    @Inject
    public DrinkRangePotionTask(NpcTracker npcTracker) {
        this.npcTracker = npcTracker;
    }
}
