/*
 * Walks the local player along a route of region points while a tracked target is active, one step
 * per call to run. The three event handlers only set the shared fields blocked and lastActionTick,
 * and run reads and resets them. Each call to run checks the area, the target and the route in
 * turn, then either returns false to let other tasks act or issues one walk and returns true.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Moving to next tile",
        priority = 9,
        register = true
)
@Singleton
public
class NextTileTask extends Task {
    /**
     * Supplies whether the local player is inside the area, whether a target is active, and the
     * target's NPC for the distance check in run.
     */
    private final NpcTracker npcTracker;
    private final RegionRoute route;
    /**
     * Both start and are reset as true when the player leaves the area. The event handlers only
     * ever clear blocked, and run sets it back to true.
     */
    private boolean blocked = true, moving;
    /**
     * Holds -1 until the first action is seen. The distance check in run is skipped while it holds
     * -1.
     */
    private int lastActionTick = -1;

    @Inject
    public NextTileTask(NpcTracker npcTracker, RegionRoute route) {
        this.npcTracker = npcTracker;
        this.route = route;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        if (event.getActor() != Players.getLocal()) return;

        // Only this one animation id counts as an action.
        if (event.getActor().getAnimation() == 426) {
            this.lastActionTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        if (message.getMessage().contains(decodedStrings[1])) {
            // Set three ticks ahead, so the gap test in run stays false for longer. For example, a
            // message at tick 100 stores 103, and the test first passes at tick 105.
            this.lastActionTick = Static.getClient().getTickCount() + 3;
        }
        if (message.getMessage().contains(decodedStrings[2])) {
            this.blocked = false;
        }
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned spawned) {
        // Lets the next pause at the route start in run take place.
        if (!spawned.getNpc().getName().equals(decodedStrings[0])) return;
        this.blocked = false;
    }

    @Override
    public boolean run() {
        // Leaving the area sets moving, so on return the player first walks back to the route
        // start.
        if (!this.npcTracker.isLocalPlayerInArea()) {
            this.moving = true;
            this.blocked = true;
            return false;
        }

        if (!this.npcTracker.isTargetActive()) return false;

        WorldPoint startPoint = this.route.getStartWorldPoint();
        // Keeps blocked set while walking to the start, so no pause happens on the way.
        if (this.moving && !startPoint.equals(Players.getLocal().getWorldLocation())) {
            this.blocked = true;
            Movement.walkTo(startPoint);

            return true;
        }

        RegionPoint nextPoint = this.route.getNextRoutePoint();
        if (nextPoint == null) return false;

        // Holds position when nothing is being interacted with and the current route point is
        // flagged.
        if (Players.getLocal().getInteracting() == null && this.route.isCurrentFlagged()) return false;

        WorldPoint local = RegionRoute.findNearestLocal(nextPoint);
        if (local == null) return false;

        int tickCount = Static.getClient().getTickCount();

        boolean farFromTarget = this.npcTracker.getTarget().getNpc().getWorldLocation().distanceTo(Players.getLocal()) > 3;
        // Yields when more than one tick has passed since the last action, the target is over
        // three tiles away and the current point is flagged. For example, an action at tick 100
        // gives a gap of 2 at tick 102, which passes the gap test.
        if (tickCount - this.lastActionTick > 1 && this.lastActionTick != -1 && (farFromTarget && this.route.isCurrentFlagged()))
        {
            return false;
        }

        // One event opens one pause of four at the start, because blocked is set again straight
        // away.
        if (RegionRoute.isAtStart() && !this.blocked) {
            this.blocked = true;
            sleep(4);

            return true;
        } else if (this.blocked && this.moving) {
            this.moving = false;
        }

        Movement.walkTo(local);
        sleep(1);

        return true;
    }

    private static int[] constants;
    private static String[] decodedStrings;
    private static void initConstants() {
        constants = new int[8];
        constants[0] = -1;
        constants[1] = 1;
        constants[2] = 0;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 426;
        constants[6] = 2;
        constants[7] = 8;
    }

    static {
        initConstants();
        initDecodedStrings();
    }

    private static void initDecodedStrings() {
        // constants[3] is 3, giving one slot for each decoded string.
        decodedStrings = new String[constants[3]];
        decodedStrings[constants[2]] = decryptDes("", "");
        decodedStrings[constants[1]] = decryptDes("", "");
        // constants[6] is 2, so this fills the third slot, which onChatMessage checks.
        decodedStrings[constants[6]] = decodeXor("", "");
    }

    // Base64-decodes the input, then XORs each char with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int i = constants[2]; i < length; i++) {
            char c = chars[i];
            builder
                    .append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // Decrypts Base64 DES ciphertext with a key derived from the digest of the passphrase.
    private static String decryptDes(String encoded, String passphrase) {
        try {
            // Takes the first constants[7] bytes, which is 8, of the digest, the key length DES
            // needs.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest
                            .getInstance("")
                            .digest(passphrase.getBytes(StandardCharsets.UTF_8)),
                    constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(
                            Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            // Any failure is printed and the method returns null instead of throwing.
            e.printStackTrace();
        }
        return null;
    }
}
