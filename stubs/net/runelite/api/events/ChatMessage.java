// Stand-in for the game client's ChatMessage event.
package net.runelite.api.events;

public record ChatMessage(String message)
{
	public String getMessage()
	{
		return message;
	}
}
