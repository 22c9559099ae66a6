// Stand-in for the client's EventBus: calls the @Subscribe methods of registered objects by the event's class.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus
{
	private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

	public void register(Object subscriber)
	{
		// Sees only public methods, so a non-public @Subscribe method is never called; RuneLite
		// finds those too.
		subscribers.put(subscriber, Arrays.stream(subscriber.getClass().getMethods())
			.filter(m -> m.isAnnotationPresent(Subscribe.class)).toList());
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public boolean isRegistered(Object subscriber)
	{
		return subscribers.containsKey(subscriber);
	}

	public void post(Object event)
	{
		for (Map.Entry<Object, List<Method>> entry : List.copyOf(subscribers.entrySet()))
		{
			for (Method method : entry.getValue())
			{
				if (method.getParameterTypes()[0] != event.getClass())
				{
					continue;
				}
				try
				{
					method.invoke(entry.getKey(), event);
				}
				catch (InvocationTargetException e)
				{
					e.getCause().printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
