// Stand-in for the game client's ProjectileSpawned event.
package net.runelite.api.events;

import net.runelite.api.Projectile;

public record ProjectileSpawned(Projectile projectile)
{
	public Projectile getProjectile()
	{
		return projectile;
	}
}
