// Stand-in for the maker's task manager: makes the tasks, then runs them in priority order on each game tick.
package gg.normetro.client.plugins.fw;

import com.google.inject.Inject;
import com.google.inject.Injector;
import gg.normetro.client.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

public class TaskManager
{
	private final Injector injector;
	private final EventBus eventBus;
	private final List<Task> tasks = new ArrayList<>();
	private Task currentTask;
	private int skipTicks;

	@Inject
	public TaskManager(Injector injector, EventBus eventBus)
	{
		this.injector = injector;
		this.eventBus = eventBus;
	}

	private static TaskDesc desc(Class<?> type)
	{
		return type.getAnnotation(TaskDesc.class);
	}

	private static Throwable rootCause(Throwable e)
	{
		return e.getCause() == null ? e : rootCause(e.getCause());
	}

	public void start(Class<?>[] types)
	{
		for (Class<?> type : Arrays.stream(types).sorted(Comparator.comparingInt(t -> -desc(t).priority())).toList())
		{
			try
			{
				Task task = (Task) injector.getInstance(type);
				tasks.add(task);
				if (desc(type).register())
				{
					eventBus.register(task);
				}
			}
			catch (RuntimeException | LinkageError e)
			{
				Log.info("Task " + desc(type).name() + " could not be made: " + rootCause(e));
			}
		}
		eventBus.register(this);
	}

	public void stop()
	{
		eventBus.unregister(this);
		tasks.forEach(eventBus::unregister);
		tasks.clear();
		currentTask = null;
		skipTicks = 0;
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (skipTicks > 0)
		{
			skipTicks--;
			return;
		}
		for (Task task : tasks)
		{
			try
			{
				boolean acted = task.run();
				if (acted)
				{
					currentTask = task;
				}
				if (acted && desc(task.getClass()).blocking())
				{
					break;
				}
			}
			catch (RuntimeException | LinkageError e)
			{
				Log.info("Task " + desc(task.getClass()).name() + " failed: " + rootCause(e));
			}
			finally
			{
				skipTicks = Math.max(skipTicks, task.sleepTicks);
				task.sleepTicks = 0;
			}
		}
	}

	public String getCurrentTask()
	{
		return currentTask == null ? null : desc(currentTask.getClass()).name();
	}
}
