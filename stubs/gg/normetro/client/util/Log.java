// Stand-in for the maker's log: prints the line.
package gg.normetro.client.util;

public class Log
{
	public static void info(String message)
	{
		System.out.println(message);
	}
}
