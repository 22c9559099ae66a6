package app.melvovik.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

/**
 * The boss's three minions: how each attacks and the prayer that protects from it. Starlight
 * fights in melee and fires no projectile.
 */
public enum AttackPrayer
{
    STARLIGHT(2206, 6376, -1, Prayer.PROTECT_FROM_MELEE),
    GROWLER(2207, 7037, 1184, Prayer.PROTECT_FROM_MAGIC),
    BREE(2208, 7026, 1190, Prayer.PROTECT_FROM_MISSILES);

    private final int npcId;
    private final int animationId;
    private final int projectileId;
    private final Prayer prayer;

    AttackPrayer(int npcId, int animationId, int projectileId, Prayer prayer)
    {
        this.npcId = npcId;
        this.animationId = animationId;
        this.projectileId = projectileId;
        this.prayer = prayer;
    }

    public int getNpcId()
    {
        return npcId;
    }

    public int getAnimationId()
    {
        return animationId;
    }

    public Prayer getPrayer()
    {
        return prayer;
    }

    public static AttackPrayer fromNpc(NPC npc)
    {
        for (AttackPrayer attack : values())
        {
            if (attack.npcId == npc.getId())
            {
                return attack;
            }
        }
        return null;
    }

    public static AttackPrayer fromProjectile(Projectile projectile)
    {
        for (AttackPrayer attack : values())
        {
            if (attack.projectileId == projectile.getId())
            {
                return attack;
            }
        }
        return null;
    }
}
