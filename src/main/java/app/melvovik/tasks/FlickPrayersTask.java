package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.melvovik.SquireSaraConfig;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Flicking prayers",
	priority = 25)
public class FlickPrayersTask extends Task
{
	private final NpcTracker npcTracker;
	private final PrayerTracker prayerResolver;
	
	private final SquireSaraConfig saraConfig;

	@Inject
	public FlickPrayersTask(NpcTracker npcTracker, PrayerTracker prayerResolver, SquireSaraConfig saraConfig)
	{
		this.npcTracker = npcTracker;
		this.prayerResolver = prayerResolver;
		this.saraConfig = saraConfig;
	}

	@Override
	public boolean run()
	{
		if (isZero(npcTracker.isLocalPlayerInArea() ? 1 : 0))
		{
			return false;
		}

		Prayer currentPrayer = prayerResolver.getPrayer(0, npcTracker.isTargetActive());
		Prayer futurePrayer = prayerResolver.getPrayer(1, npcTracker.isTargetActive());

		Prayer[] prayers = saraConfig.rangePrayer().getPrayers();
		List<Prayer> allPrayers = new ArrayList<>(List.of(prayers));
		allPrayers.add(futurePrayer);

		if (isNotNull(currentPrayer) && isNotEqual(currentPrayer, futurePrayer) && isNonZero(Prayers.isEnabled(currentPrayer) ? 1 : 0))
		{
			Widget widget = Widgets.get(currentPrayer.getWidgetInfo());
			WidgetPackets.widgetFirstOption(widget);
		}

		if (applyPrayerList(allPrayers, false))
		{
			sleep(1);
		}

		applyPrayerList(allPrayers, true);
		return true;
	}

	private static boolean isNonZero(int param) {
		return param != 0;
	}

	private static boolean isZero(int param) {
		return param == 0;
	}

	private static boolean isNotNull(Object param) {
		return param != null;
	}

	private static boolean isNotEqual(Object param1, Object param2) {
		return (param1 != param2);
	}

	private static boolean isSameReference(Object param1, Object param2) {
		return (param1 == param2);
	}

	private static boolean isNull(Object param) {
		return param == null;
	}

	// Clicks the listed prayers except Protect Item; unless shouldWork is set,
	// inactive prayers are skipped and reported by returning true
	private boolean applyPrayerList(List<Prayer> allPrayers, boolean shouldWork) {
		boolean doneWork = false;
		for (Prayer prayer : allPrayers) {
			if (isSameReference(prayer, Prayer.PROTECT_ITEM)) continue;
			if (isZero(Prayers.isEnabled(prayer) ? 1 : 0) && !isNonZero(shouldWork ? 1 : 0)) {
				if (isZero(Prayers.isEnabled(prayer) ? 1 : 0)) {
					doneWork = true;
				}
				continue;
			}
			Widget widget = Widgets.get(prayer.getWidgetInfo());
			if (isNull(widget)) continue;
			WidgetPackets.widgetFirstOption(widget);
		}
		return doneWork;
	}
}
