// Stand-in for the game client: one plain holder of the game state that scenarios set, and the log of the plug-in's actions.
package net.runelite.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.runelite.api.coords.WorldPoint;

/**
 * Unlike RuneLite's Client, which is an interface implemented by the game, this is a plain class
 * whose public fields scenarios set directly, and interacting through it only adds a line to log
 * without acting in the game.
 */
public class Client
{
	public int tickCount;
	public int[] mapRegions = {};
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public boolean instanced;
	public GameState gameState = GameState.LOGGED_IN;
	public Player localPlayer = new Player("Player", new WorldPoint(3200, 3200, 0));
	public final List<NPC> npcs = new ArrayList<>();
	public final List<Player> players = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> bank = new ArrayList<>();
	public boolean atBank;
	public boolean bankOpen;
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public int health = 99;
	public int maxHealth = 99;
	public int specEnergy = 100;
	public boolean specEnabled;
	public boolean runEnabled;
	public int runEnergy = 100;
	public boolean staminaBoosted;
	public final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
	public final Set<Integer> visibleWidgets = new HashSet<>();
	public final List<World> worlds = new ArrayList<>();
	public final List<String> log = new ArrayList<>();

	public int getTickCount()
	{
		return tickCount;
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public int getPlane()
	{
		return localPlayer.getPlane();
	}

	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	public GameState getGameState()
	{
		return gameState;
	}

	public void log(String line)
	{
		log.add(line);
	}

	public void interact(String target, String... actions)
	{
		log("interact " + target + " " + Arrays.toString(actions));
	}

	public <T extends Locatable> T nearest(List<T> things, Predicate<? super T> filter)
	{
		return things.stream().filter(filter)
			.min(Comparator.comparingInt(t -> t.distanceTo(localPlayer.getWorldLocation())))
			.orElse(null);
	}
}
