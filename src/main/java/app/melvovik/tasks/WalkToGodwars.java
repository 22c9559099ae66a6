/*
 * Moves the player toward an object with a fixed id and interacts with it once it can be reached.
 * run acts only when a loadout is selected, the plugin is not banking, MelvovikState is not
 * active, the client is outside an instanced region and the plane is not 2; in every other case it
 * returns false. If the object is absent or not interactable, it walks to a fixed WorldPoint
 * instead. Either way it returns true. Constants are built in a static block, integers first,
 * because the string decryption reads the DES key length from them.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.melvovik.SquireSaraConfig;
import gg.normetro.melvovik.SquireMelvovik;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to Godwars")
public class WalkToGodwars extends AbstractSquireTask {

    private static final int godwarsObjectId;
    private static final WorldPoint walkTarget;
    /**
     * Injected state; while it reports active, run returns false.
     */
    private final MelvovikState state;

    @Inject
    public WalkToGodwars(
            SquireSaraConfig config,
            SquireMelvovik melvovik,
            MelvovikState state,
            Client client
    ) {
        super(config, melvovik, client);
        this.state = state;
    }

    @Override
    public boolean run() {
        // With intConstants[2] = 1, a selected loadout maps to 1 and passes, and no selection maps
        // to 0 and stops here.
        if (isZero(isLoadoutSelected() ? intConstants[2] : intConstants[0])) {
            return false;
        }

        if (isNonZero(this.melvovik.isBanking() ? intConstants[2] : intConstants[0])) {
            return false;
        }

        if (isNonZero(this.state.isActive() ? intConstants[2] : intConstants[0])) {
            return false;
        }

        if (isNonZero(this.client.isInInstancedRegion() ? intConstants[2] : intConstants[0])) {
            return false;
        }

        // intConstants[1] is 2, so the task stays idle while the client plane is 2.
        if (isEqual(this.client.getPlane(), intConstants[1])) {
            return false;
        }

        TileObject ladder = TileObjects.getNearest(new int[] { godwarsObjectId });
        // Walks to walkTarget when the object is null or not interactable; otherwise it uses the
        // action text in stringConstants[0].
        if (!isNotNull(ladder) || isZero(Reachable.isInteractable(ladder) ? intConstants[2] : intConstants[0])) {
            Movement.walkTo(walkTarget);
        } else {
            ladder.interact(stringConstants[intConstants[0]]);
        }

        return true;
    }

    private static String[] stringConstants;
    private static int[] intConstants;
    private static final void initStringConstants() {
        String[] array = {decryptDes("/XE43QteJC5qOGbFgUGr1w==", "WzSQW")};
        stringConstants = array;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNotNull(Object o1) {
        return o1 != null;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static final void initIntConstants() {
        int[] array = new int[7];
        array[0] = 0;
        // Index 1 is 2 (two spaces), index 2 is 1, and index 6 is 8, which is used as the DES key
        // length.
        array[1] = "  ".length();
        array[2] = 1;
        array[3] = ~0x808 & 0x6F3B;
        array[4] = -(~0x564 & 0x75ED) & (~0x410 & 0x7FFB);
        array[5] = 3746;
        array[6] = 8;
        intConstants = array;
    }

    static {
        initIntConstants();
        // Strings come second because decryptDes reads intConstants[6].
        initStringConstants();
        // Both static finals read intConstants, so they are assigned only after it is filled.
        // walkTarget uses plane intConstants[0] = 0.
        godwarsObjectId = intConstants[3];

        walkTarget = new WorldPoint(intConstants[4], intConstants[5], intConstants[0]);
    }

    // Decodes the Base64 text and decrypts it with a DES key made from the first bytes of the MD5 digest of the given key.
    private static String decryptDes(String encryptedData, String encryptionKey) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to intConstants[6] = 8
            // bytes.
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
            // On failure, prints the trace and returns null, which leaves that stringConstants
            // entry null.
            e.printStackTrace();
            return null;
        }
    }
}
