package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.melvovik.SquireSaraConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

/**
 * Priority 10 is passed to the Task framework along with the description.
 */
@TaskDesc(name = "Handling kc prayers", priority = 10)
public class KcPrayerTask extends Task
{
    private final NpcTracker npcTracker;
    private final SquireSaraConfig config;

    @Inject
    public KcPrayerTask(NpcTracker npcTracker, SquireSaraConfig config)
    {
        this.npcTracker = npcTracker;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        // Inside the area reported by NpcTracker this task does nothing and returns false.
        if (npcTracker.isLocalPlayerInArea())
        {
            return false;
        }

        // With no interaction target, every active prayer is toggled off and the task yields.
        if (Players.getLocal().getInteracting() == null)
        {
            for (Prayer prayer : Prayer.values())
            {
                if (Prayers.isEnabled(prayer))
                {
                    Prayers.toggle(prayer);
                }
            }
            return false;
        }

        List<Prayer> prayersToActivate = new ArrayList<>();
        prayersToActivate.add(Prayer.PROTECT_FROM_MAGIC);
        prayersToActivate.addAll(Arrays.asList(config.rangePrayer().getPrayers()));
        // The first pass clicks only already-enabled prayers and reports inactive ones. If any
        // were inactive it waits one sleep before the second pass, which clicks every listed
        // prayer whatever its state.
        if (enablePrayers(prayersToActivate, false))
        {
            sleep(1);
        }
        enablePrayers(prayersToActivate, true);
        return true;
    }

    private boolean enablePrayers(List<Prayer> prayers, boolean toggleAll)
    {
        boolean foundInactive = false;
        for (Prayer prayer : prayers)
        {
            // PROTECT_ITEM is never clicked here, even if the configured range prayers include it.
            if (prayer == Prayer.PROTECT_ITEM)
            {
                continue;
            }

            // Without toggleAll, inactive prayers are only reported and active ones are clicked.
            if (!Prayers.isEnabled(prayer) && !toggleAll)
            {
                if (!Prayers.isEnabled(prayer))
                {
                    foundInactive = true;
                }
            }
            else
            {
                Widget widget = Widgets.get(prayer.getWidgetInfo());
                // A prayer whose widget cannot be fetched is skipped without affecting the return
                // value.
                if (widget == null)
                {
                    continue;
                }

                WidgetPackets.widgetFirstOption(widget);
            }
        }
        // Only true when toggleAll is false and at least one listed prayer was inactive.
        return foundInactive;
    }

}
