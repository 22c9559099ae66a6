package gg.normetro.melvovik;

import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.BankLoadouts;

@ConfigGroup("squiresara")
public interface SquireSaraConfig
{
    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout")
    default BankLoadouts bankLoadout()
    {
        return new BankLoadouts(null);
    }

    @ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe on minions")
    default boolean useBlowpipe()
    {
        return false;
    }

    @ConfigItem(keyName = "eatFoodAt", name = "Eat food at hitpoints")
    default int eatFoodAt()
    {
        return 50;
    }

    @ConfigItem(keyName = "turnOffRun", name = "Turn off run")
    default boolean turnOffRun()
    {
        return false;
    }

    @ConfigItem(keyName = "alch", name = "Loot items to alch")
    default boolean alch()
    {
        return false;
    }

    @ConfigItem(keyName = "kcSpirituals", name = "Get kill count from spiritual minions")
    default boolean kcSpirituals()
    {
        return false;
    }

    @ConfigItem(keyName = "rangePrayer", name = "Range prayer")
    default RangePrayer rangePrayer()
    {
        return RangePrayer.EAGLE_EYE;
    }

    @ConfigItem(keyName = "altarTeleport", name = "Teleport out at an altar")
    default boolean altarTeleport()
    {
        return false;
    }
}
