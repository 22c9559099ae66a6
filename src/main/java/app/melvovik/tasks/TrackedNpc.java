/*
 * Wraps one NPC and classifies it from its death flag and its current animation compared with
 * IDLE_ANIMATION.
 */
package app.melvovik.tasks;

import net.runelite.api.NPC;

public class TrackedNpc
{
	public static final int IDLE_ANIMATION;

	private static int[] ints;
	static {
		initInts();
		IDLE_ANIMATION = ints[0];
	}

	private final NPC npc;

	public boolean isActive()
	{
		return (isNotNull(npc) && isZero(npc.isDead() ? 1 : 0) && notEquals(npc.getAnimation(), IDLE_ANIMATION)) ?
			ints[1] != 0 : ints[2] != 0;
	}

	public boolean isInactive()
	{
		// Not simply the opposite of isActive: a null NPC makes both methods return false.
		return (isNotNull(npc) && (!isZero(npc.isDead() ? 1 : 0) || isEqual(npc.getAnimation(), IDLE_ANIMATION))) ?
			ints[1] != 0 : ints[2] != 0;
	}

	private static void initInts() {
		ints = new int[3];
		ints[0] = 6968;
		// This evaluates to 1, so ints[1] != 0 yields true and ints[2] != 0 yields false.
		ints[1] = " ".length();
		ints[2] = 0;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean notEquals(int a, int b) {
		return a != b;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	public NPC getNpc()
	{
		return npc;
	}

	public TrackedNpc(NPC npc)
	{
		this.npc = npc;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}
}
