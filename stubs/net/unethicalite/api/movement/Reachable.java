// Stand-in for the scripting API's reachability: a thing on the player's plane can be interacted with.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.client.Static;

public class Reachable
{
	public static boolean isInteractable(Locatable thing)
	{
		return thing.getPlane() == Static.getClient().getPlane();
	}
}
