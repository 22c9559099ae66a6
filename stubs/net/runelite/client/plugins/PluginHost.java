// Stand-in for the game client's part in running a plug-in: its injectors, startUp, ticks, events, overlays and shutDown.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

public class PluginHost
{
	public final Client client = new Client();
	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager();
	public final OverlayManager overlayManager = new OverlayManager();
	public Injector injector;
	private Plugin plugin;

	public PluginHost()
	{
		Static.setClient(client);
	}

	public <T extends Plugin> T start(Class<T> type) throws Exception
	{
		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		T instance = type.getDeclaredConstructor().newInstance();
		injector = parent.createChildInjector(binder -> binder.bind(type).toInstance(instance), instance);
		plugin = instance;
		// RuneLite's plug-in manager registers the plug-in on the event bus after startUp; this
		// never does, so its own @Subscribe methods get no events.
		plugin.startUp();
		return instance;
	}

	public void tick()
	{
		client.tickCount++;
		eventBus.post(new GameTick());
	}

	public void post(Object event)
	{
		eventBus.post(event);
	}

	public BufferedImage render(int width, int height)
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		for (OverlayPanel overlay : overlayManager.getOverlays())
		{
			overlay.render(graphics);
		}
		graphics.dispose();
		return image;
	}

	public void stop() throws Exception
	{
		plugin.shutDown();
	}
}
