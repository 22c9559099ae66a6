/*
 * Turns NPC animations and projectiles into protection prayers scheduled on a future game tick.
 * These prayers are stored in one map shared by the event handlers and getPrayer. Both handlers
 * schedule intConstants[0] ticks ahead, and getPrayer reads the slot for the current tick plus its
 * offset.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerTracker
{
	// Prayers keyed by the game tick on which they are needed
	private final Map<Integer, Prayer> activePrayers;
	private final Client client;
	private static int[] intConstants;
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	@Inject
	public PrayerTracker(final Client client) {
		this.activePrayers = new HashMap<>();
		this.client = client;
	}
	
	@Subscribe
	public void onAnimationChanged(final AnimationChanged animationChanged) {
		final Actor actor = animationChanged.getActor();
		// Player animations are ignored; any other actor is treated as an NPC.
		if (toBool(actor instanceof Player ? 1 : 0)) {
			return;
		}
		final AttackPrayer attack = AttackPrayer.fromNpc((NPC)actor);
		if (isNull(attack)) {
			return;
		}
		// The attack only counts when the actor's current animation matches the attack's animation
		// id.
		if (notEqual(actor.getAnimation(), attack.getAnimationId())) {
			return;
		}
		this.schedulePrayer(PrayerTracker.intConstants[0], attack.getPrayer());
	}
	
	private static boolean isSame(final Object o, final Object o2) {
		return o == o2;
	}
	
	private static void initIntConstants() {
		(PrayerTracker.intConstants = new int[1])[0] = (0x43 ^ 0x46);
	}
	
	@Subscribe
	public void onProjectileSpawned(final ProjectileSpawned projectileSpawned) {
		final AttackPrayer attack = AttackPrayer.fromProjectile(projectileSpawned.getProjectile());
		if (isNull(attack)) {
			return;
		}
		this.schedulePrayer(PrayerTracker.intConstants[0], attack.getPrayer());
	}
	
	private static boolean notEqual(final int n, final int n2) {
		return n != n2;
	}
	
	private void schedulePrayer(final int ticksAhead, final Prayer prayer) {
		// At tick 1000 with an offset of 5, the prayer lands on tick 1005.
		final int tick = this.client.getTickCount() + ticksAhead;
		// A magic protection already scheduled for that tick is not overwritten
		if (toBool(this.activePrayers.containsKey(tick) ? 1 : 0) && isSame(this.activePrayers.get(tick), Prayer.PROTECT_FROM_MAGIC)) {
			return;
		}
		this.activePrayers.put(tick, prayer);
	}
	
	private static boolean toBool(final int n) {
		return n != 0;
	}
	
	public Prayer getPrayer(final int ticksAhead, final boolean targetActive) {
		// Called with the same offset on tick 1000, this reads tick 1005; with no entry there, it
		// falls back to magic protection when targetActive is true and to PROTECT_ITEM otherwise.
		return this.activePrayers.getOrDefault(this.client.getTickCount() + ticksAhead, targetActive ? Prayer.PROTECT_FROM_MAGIC : Prayer.PROTECT_ITEM);
	}
	
	static {
		initIntConstants();
	}
}
