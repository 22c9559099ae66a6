// Stand-in for the maker's plug-in base: starts its task manager on the plug-in's own injector.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import gg.normetro.client.plugins.fw.TaskManager;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private TaskManager manager;
	private boolean paintDisabled;

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	@Override
	public void configure(Binder binder)
	{
		binder.bind(TaskManager.class);
	}

	@Override
	protected void startUp()
	{
		onStart();
		manager.start(tasks());
	}

	@Override
	protected void shutDown()
	{
		manager.stop();
		onStop();
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public boolean isPaintDisabled()
	{
		return paintDisabled;
	}

	public void setPaintDisabled(boolean paintDisabled)
	{
		this.paintDisabled = paintDisabled;
	}
}
