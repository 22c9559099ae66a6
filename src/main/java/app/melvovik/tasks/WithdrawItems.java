/*
 * Drives a banking cycle for the selected bank loadout through the plugin's banking flag. When not
 * banking, run checks whether the inventory falls short of the loadout; if so, and one of two
 * named objects is nearby and interactable, it sets the flag. It still returns false in that case.
 * When banking, it clears the flag as soon as nothing is missing. Otherwise it walks to the
 * nearest common bank, opens it and withdraws the loadout with 15 as the retry argument, returning
 * true while steps remain. Constants are built in the class initializer, integers before strings.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.melvovik.SquireSaraConfig;
import gg.normetro.melvovik.SquireMelvovik;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Withdrawing items")
public class WithdrawItems extends AbstractSquireTask {

    private static final int bankObjectId;
    private final MelvovikState state;
    /**
     * Chosen on the first walk and reused on every later walk for this instance, even if the
     * player has moved.
     */
    private BankLocation bankLocation;
    private int withdrawCount;
    private CompletableFuture<Boolean> pendingWithdraw;

    @Inject
    public WithdrawItems(
            SquireSaraConfig config,
            SquireMelvovik melvovik,
            Client client,
            MelvovikState state
    ) {
        super(config, melvovik, client);
        this.state = state;
    }

    @Override
    public boolean run() {
        // intConstants[2] is 1, so a true check maps to 1 and passes, while a missing or rejected
        // selection maps to 0 and stops the task.
        if (isZero(isLoadoutSelected() ? intConstants[2] : intConstants[0])) {
            return false;
        }

        if (isNonZero(this.state.isActive() ? intConstants[2] : intConstants[0])) {
            return false;
        }

        // Outside a banking cycle the task only decides whether to start one. It returns false
        // even after setting the flag, so withdrawing starts on a later call.
        if (isZero(this.melvovik.isBanking() ? intConstants[2] : intConstants[0])) {
            if (isNonZero(isMissingInventorySetupItems() ? intConstants[2] : intConstants[0])) {
                // intConstants[0] is 0 and intConstants[2] is 1, so the search uses the names in
                // stringConstants[0] and [1].
                TileObject nearest = TileObjects.getNearest(new String[] { stringConstants[intConstants[0]], stringConstants[intConstants[2]] });
                if (isNotNull(nearest) && isNonZero(Reachable.isInteractable(nearest) ? intConstants[2] : intConstants[0])) {
                    this.melvovik.setBanking(intConstants[2] != 0);
                }
            }
            return false;
        }

        // Ends the cycle once the inventory matches the setup. Clearing the flag sends the next
        // call back to the start check above.
        if (isZero(isMissingInventorySetupItems() ? intConstants[2] : intConstants[0])) {
            this.melvovik.setBanking(intConstants[0] != 0);
            return false;
        }

        BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
        if (isNull(loadout)) {
            return false;
        }

        // Nothing further happens while Movement.shouldWalk reports false.
        if (isZero(Movement.shouldWalk() ? intConstants[2] : intConstants[0])) {
            return false;
        }

        // When Bank.open() reports false, the player is walked toward the cached bank location and
        // the call returns true, so the open is tried again on a later call.
        if (isZero(Bank.open() ? intConstants[2] : intConstants[0])) {
            if (isNull(bankLocation)) {
                bankLocation = BankLocation.getNearestCommon();
            }

            Movement.walkTo(bankLocation);
            return true;
        }

        // If the open call succeeded but the bank is not yet shown as open, open is requested
        // again and the task returns true to wait.
        if (isZero(Bank.isOpen() ? intConstants[2] : intConstants[0])) {
            Bank.open();
            return true;
        }

        // A failed withdrawal logs stringConstants[2] and returns false with the banking flag
        // still set, so the next call starts the bank steps again.
        if (isZero((BankLoadouts.withdrawWithRetries(loadout, intConstants[3])) ? intConstants[2] : intConstants[0])) {
            Log.info(stringConstants[intConstants[1]]);
            return false;
        }

        return true;
    }

    private static String[] stringConstants;
    private static int[] intConstants;
    private static final void initStringConstants() {
        String[] array = { decryptBlowfish("ptB+eMCkLcY+5PTKZudSzw==", "JJoOq"), decryptDes("k6WAQar1JZjC5wqYFca6Tg==", "xLIDL"), decryptDes("wuj3siqF2j2atjaxIpy9gUqy0Ce5YnazDMgojTDHesSvaYKrolK763Rgz6x+xOlh3LkjM4S62wGk+PSoXk4a/6DKaLAJfVAz", "ZFEAA")};
        stringConstants = array;
    }

    private static boolean isNull(Object o1) {
        return o1 == null;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNotNull(Object o1) {
        return o1 != null;
    }

    private static final void initIntConstants() {
        int[] array = new int[7];
        array[0] = 0;
        array[1] = "  ".length();
        array[2] = " ".length();
        // Java's + and - bind tighter than ^, so this is (32+18+50+64) ^ (48+150-118+91) = 164 ^
        // 171 = 15, the retry count passed to withdrawWithRetries.
        array[3] = 32 + 18 - -50 + 64 ^ 48 + 150 - 118 + 91;
        array[4] = ~0x1000 & 0x7733;
        array[5] = "   ".length();
        // Index 6 is 8, the DES key length that decryptDes reads, so this array must exist before
        // initStringConstants runs.
        array[6] = 8;
        intConstants = array;
    }

    static {
        initConstants();
        bankObjectId = intConstants[4];
    }

    // Decodes the Base64 text and decrypts it with a Blowfish key made from the MD5 digest of the given key.
    private static String decryptBlowfish(String encryptedData, String
            encryptionKey) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest as its key, so no truncation happens
            // here, unlike in decryptDes.
            SecretKeySpec key = new SecretKeySpec(MessageDigest
                    .getInstance("MD5")
                    .digest(encryptionKey.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);

            return new String(cipher.doFinal(Base64.getDecoder()
                                                 .decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Errors print the trace and return null, so the matching stringConstants entry
            // becomes null.
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        // Integers come first because decryptDes, which is called while building the strings,
        // reads intConstants[6].
        initIntConstants();
        initStringConstants();
    }

    // Decodes the Base64 text and decrypts it with a DES key made from the first bytes of the MD5 digest of the given key.
    private static String decryptDes(String encryptedData, String
            encryptionKey) {
        try {
            // The 16-byte MD5 digest is cut to intConstants[6] = 8 bytes, the key size DES
            // requires.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest
                    .getInstance("MD5")
                    .digest(encryptionKey.getBytes(StandardCharsets.UTF_8)),
                    intConstants[6]),
                    "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            return new String(cipher.doFinal(Base64.getDecoder()
                                                 .decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
