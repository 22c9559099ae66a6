// Stand-in for the maker's task: run() answers whether it acted this tick; sleep makes the manager skip its next ticks.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	int sleepTicks;

	public abstract boolean run();

	protected void sleep(int ticks)
	{
		sleepTicks = Math.max(sleepTicks, ticks);
	}
}
