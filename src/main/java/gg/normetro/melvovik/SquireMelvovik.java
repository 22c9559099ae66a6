package gg.normetro.melvovik;

import app.melvovik.tasks.LootItemsTask;
import app.melvovik.tasks.KillMinionsTask;
import app.melvovik.tasks.ReturnToStartTask;
import app.melvovik.tasks.DrinkRangePotionTask;
import app.melvovik.tasks.EquipBowfaTask;
import app.melvovik.tasks.PrayerTracker;
import app.melvovik.tasks.NpcTracker;
import app.melvovik.tasks.EnableRunTask;
import app.melvovik.tasks.TeleportOutTask;
import app.melvovik.tasks.WalkToGodwars;
import app.melvovik.tasks.WithdrawItems;
import app.melvovik.tasks.DrinkStaminaTask;
import app.melvovik.tasks.EatFoodTask;
import app.melvovik.tasks.AttackZilyanaTask;
import app.melvovik.tasks.FlickPrayersTask;
import app.melvovik.tasks.StuckRecoveryTask;
import app.melvovik.tasks.NextTileTask;
import app.melvovik.tasks.EnteringRoomTask;
import app.melvovik.tasks.KillcountTask;
import app.melvovik.tasks.KcPrayerTask;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.melvovik.overlay.SaraInfoBox;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

/**
 * The plugin stays off until the user enables it.
 */
@PluginDescriptor(
        name = "Squire Melvovik",
        enabledByDefault = false
)
public class SquireMelvovik extends SquirePlugin
{
    /**
     * Starts true but onStart clears it, and onStop leaves it unchanged. Only setBanking sets it
     * back.
     */
    private boolean banking = true;

    @Inject
    private SaraInfoBox infoBox;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private PrayerTracker prayerTracker;

    @Inject
    private NpcTracker npcTracker;

    @Inject
    private EventBus eventBus;

    @Override
    protected Class<?>[] tasks()
    {
        // Every task the plugin runs must be listed here. A class left out is never scheduled.
        return new Class<?>[]{
                ReturnToStartTask.class,
                EnableRunTask.class,
                EquipBowfaTask.class,
                DrinkRangePotionTask.class,
                NextTileTask.class,
                AttackZilyanaTask.class,
                FlickPrayersTask.class,
                KillMinionsTask.class,
                EatFoodTask.class,
                DrinkStaminaTask.class,
                KillcountTask.class,
                KcPrayerTask.class,
                LootItemsTask.class, TeleportOutTask.class, StuckRecoveryTask.class,
                WithdrawItems.class,
                WalkToGodwars.class,
                EnteringRoomTask.class
        };
    }

    @Override
    protected void onStart()
    {
        // Each add or register here is undone in onStop. Keep both lists matched so a restart does
        // not register the listeners twice.
        overlayManager.add(infoBox);
        eventBus.register(npcTracker);
        eventBus.register(prayerTracker);
        banking = false;
    }

    @Override
    protected void onStop()
    {
        overlayManager.remove(infoBox);
        eventBus.unregister(npcTracker);
        eventBus.unregister(prayerTracker);
    }

    /**
     * Guice calls this to supply SquireSaraConfig, which KcPrayerTask needs in its constructor to
     * read the range prayers.
     */
    @Provides
    SquireSaraConfig provideSaraConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireSaraConfig.class);
    }

    public boolean isBanking()
    {
        return this.banking;
    }

    public void setBanking(boolean banking)
    {
        this.banking = banking;
    }
}
