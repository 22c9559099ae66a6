package app.melvovik.tasks;

import gg.normetro.melvovik.SquireMelvovik;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginHost;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;

import org.junit.jupiter.api.AfterEach;

/**
 * Loads SquireMelvovik through the stand-in host, as the client does, around one game situation.
 */
abstract class PluginScenario
{
    static final int ROOM_REGION = 11602;
    // The route's start tile in the boss room (region x 27, y 24).
    static final WorldPoint ROOM_START = new WorldPoint(2907, 5272, 0);
    static final int SHARK = 385;
    static final int PRAYER_POTION = 2434;
    static final int KILL_COUNT_VARBIT = 3972;

    final PluginHost host = new PluginHost();
    final Client client = host.client;
    SquireMelvovik plugin;

    SquireMelvovik start() throws Exception
    {
        plugin = host.start(SquireMelvovik.class);
        return plugin;
    }

    @AfterEach
    void stop() throws Exception
    {
        if (plugin != null)
        {
            host.stop();
        }
    }

    <T> T get(Class<T> type)
    {
        return host.injector.getInstance(type);
    }

    void set(String key, Object value)
    {
        host.configManager.setConfiguration("squiresara", key, value);
    }

    void inRoom()
    {
        client.mapRegions = new int[]{ROOM_REGION};
        client.localPlayer.location = ROOM_START;
    }

    // Outside the room, running, with the kill count gathered and a shark in the inventory, so that
    // only the task under test acts.
    void outside()
    {
        client.runEnabled = true;
        client.varbits.put(KILL_COUNT_VARBIT, 40);
        client.inventory.add(new Item(SHARK, "Shark", 1));
    }

    void selectLoadout(int... ids)
    {
        set("bankLoadout", new BankLoadouts(new BankLoadout("Saradomin", new InventorySetup(ids))));
    }

    // Runs one tick and answers the actions it added to the client's log.
    List<String> tick()
    {
        int seen = client.log.size();
        host.tick();
        return List.copyOf(client.log.subList(seen, client.log.size()));
    }

    static boolean acted(List<String> actions, String prefix)
    {
        return actions.stream().anyMatch(line -> line.startsWith(prefix));
    }
}
