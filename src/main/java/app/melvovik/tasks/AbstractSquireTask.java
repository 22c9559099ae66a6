/*
 * Supplies shared checks for the task classes below: whether a usable bank loadout is selected in
 * the config, whether the inventory holds less than that loadout's inventory setup, and whether
 * the client's loaded map regions include a given region. Subclasses get config, client and plugin
 * through the injected constructor and call these checks at the start of their run methods. Static
 * constants are built once in the class initializer, integers before strings, and the loadout
 * check reads both arrays.
 */
package app.melvovik.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.melvovik.SquireSaraConfig;
import gg.normetro.melvovik.SquireMelvovik;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Inventory;

/**
 * Base for the Melvovik tasks. It holds the injected config, client and plugin that every
 * subclass shares.
 */
public abstract class AbstractSquireTask extends Task {

    protected final SquireSaraConfig config;
    protected final Client client;
    protected final SquireMelvovik melvovik;

    /**
     * Returns true only when a selection exists and does not equal stringConstants[0]. A matching
     * selection gives equals true, which maps to 1, and isZero(1) is false, so it is rejected. Any
     * other non-null selection maps to 0 and passes.
     */
    protected boolean isLoadoutSelected() {
        if (isNotNull(config.bankLoadout().getSelected()) && isZero(
                config.bankLoadout().getSelected().equals(stringConstants[intConstants[0]]) ? intConstants[1]
                        : intConstants[0])) {
            return true;
        }

        return false;
    }

    // True when the inventory holds fewer of any item than the selected loadout's inventory setup asks for.
    protected boolean isMissingInventorySetupItems() {
        BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
        if (isNull(loadout)) {
            return false;
        }

        InventorySetup inv = loadout.getInventorySetup();
        // Counts how many setup slots each item id fills. For example, ids [995, 995, 554] give
        // {995=2, 554=1}.
        Map<Integer, Integer> amounts = new HashMap<>();

        for (int i : inv.getIds()) {
            int value = amounts.getOrDefault(i, intConstants[0]);
            amounts.put(i, ++value);
        }

        for (int id : amounts.keySet()) {
            // intConstants[2] is -1, so entries with id -1 are skipped and never count as missing.
            if (isEqual(id, intConstants[2])) {
                continue;
            }

            int amount = amounts.get(id);
            // Returns on the first shortfall. With {995=2} and one 995 in the inventory, 1 < 2
            // gives true.
            if (isLessThan(Inventory.getCount(id), amount)) {
                return true;
            }
        }

        return false;
    }

    protected boolean isInMapRegion(int region) {
        // Scans the regions the client reports in order; an empty array gives false.
        int[] regions = this.client.getMapRegions();
        for (int checkInt : regions) {
            if (isEqual(checkInt, region)) {
                return true;
            }
        }
        return false;
    }


    private static String[] stringConstants;
    private static int[] intConstants;
    private static final void initStringConstants() {
        String[] array = {decryptBlowfish("+92tgru3cjw=", "PowSJ")};
        stringConstants = array;
    }

    private static final void initIntConstants() {
        int[] array = new int[4];
        // (0x2B ^ 0x20) and (0x2E ^ 0x25) are both 0x0B, so 0x0B & ~0x0B gives 0. The next two
        // entries are 1 and -1.
        array[0] = ((0x2B ^ 0x20) & ~(0x2E ^ 0x25));
        array[1] = " ".length();
        array[2] = -" ".length();
        intConstants = array;
    }

    static {
        // Runs once when the class loads, before any instance can call isLoadoutSelected, which
        // reads both arrays.
        initConstants();
    }

    private static boolean isNull(Object o1) {
        return o1 == null;
    }

    private static boolean isNotNull(Object o1) {
        return o1 != null;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initConstants() {
        initIntConstants();
        initStringConstants();
    }

    // Decodes the Base64 text and decrypts it with a Blowfish key made from the MD5 digest of the given key.
    private static String decryptBlowfish(String encryptedData, String encryptionKey) {
        // Any exception from the digest, cipher or Base64 steps prints its stack trace and yields
        // null instead of propagating.
        try {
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
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Injection supplies the three shared collaborators. Subclasses pass them on through super
     * before setting their own fields.
     */
    @Inject
    public AbstractSquireTask(SquireSaraConfig config, SquireMelvovik melvovik, Client client) {
        this.config = config;
        this.melvovik = melvovik;
        this.client = client;
    }

}
