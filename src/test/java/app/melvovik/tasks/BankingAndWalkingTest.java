package app.melvovik.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import org.junit.jupiter.api.Test;

class BankingAndWalkingTest extends PluginScenario
{
    private static final int DUNGEON_ENTRANCE = 26419;
    private static final String WALK_TO_DUNGEON = "walk to " + new WorldPoint(2915, 3746, 0);

    @Test
    void aShortInventoryNearABankBoothTurnsTheBankingFlagOn() throws Exception
    {
        outside();
        client.inventory.add(new Item(PRAYER_POTION, "Prayer potion(4)", 1));
        // The shark's id stands in two slots, so one shark falls short.
        selectLoadout(SHARK, SHARK, PRAYER_POTION);
        client.objects.add(new TileObject(10355, "Bank booth", new WorldPoint(3201, 3200, 0)));
        start();

        assertEquals(List.of(), tick());
        assertTrue(plugin.isBanking());
    }

    @Test
    void whileBankingItWalksToTheNearestBankThenWithdrawsAndClearsTheFlag() throws Exception
    {
        outside();
        selectLoadout(SHARK, SHARK, -1, PRAYER_POTION, -1);
        client.bank.add(new Item(SHARK, "Shark", 10));
        client.bank.add(new Item(PRAYER_POTION, "Prayer potion(4)", 5));
        start();
        plugin.setBanking(true);

        assertEquals(List.of("walk to " + BankLocation.VARROCK_WEST_BANK.getTile()), tick());

        client.atBank = true;
        assertEquals(List.of("open bank", "withdraw loadout Saradomin"), tick());
        assertEquals(3, client.inventory.stream().filter(item -> item.getId() == SHARK).count());
        assertEquals(8, client.bank.get(0).getQuantity());

        // The empty slots (-1) are not wanted, so the inventory now holds the loadout: the flag is
        // cleared and the walk to the dungeon begins.
        assertEquals(List.of(WALK_TO_DUNGEON), tick());
        assertFalse(plugin.isBanking());
    }

    @Test
    void aBankThatLacksAnItemLogsTheFailureAndKeepsTheFlag() throws Exception
    {
        outside();
        selectLoadout(SHARK, PRAYER_POTION);
        client.bank.add(new Item(SHARK, "Shark", 10));
        client.atBank = true;
        start();
        plugin.setBanking(true);

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            assertEquals(List.of("open bank"), tick());
        }
        finally
        {
            System.setOut(console);
        }
        assertEquals(1, printed.toString().lines().count());
        assertEquals(1, client.inventory.size());
        assertTrue(plugin.isBanking());
    }

    @Test
    void withTheLoadoutInTheInventoryItWalksToTheDungeonAndClimbsDownItsEntrance() throws Exception
    {
        outside();
        selectLoadout(SHARK);
        start();

        assertTrue(tick().contains(WALK_TO_DUNGEON));

        client.objects.add(new TileObject(DUNGEON_ENTRANCE, "Hole", new WorldPoint(3202, 3200, 0)));
        List<String> actions = tick();
        assertTrue(acted(actions, "interact Hole"));
        assertFalse(actions.contains(WALK_TO_DUNGEON));
        assertEquals("Walking to Godwars", plugin.getManager().getCurrentTask());
    }

    @Test
    void itDoesNotWalkToTheDungeonOnPlaneTwoOrWhileBanking() throws Exception
    {
        outside();
        selectLoadout(SHARK, SHARK);
        client.localPlayer.location = new WorldPoint(3200, 3200, 2);
        start();

        assertFalse(tick().contains(WALK_TO_DUNGEON));

        client.localPlayer.location = new WorldPoint(3200, 3200, 0);
        plugin.setBanking(true);
        List<String> actions = tick();
        assertTrue(acted(actions, "walk to " + BankLocation.VARROCK_WEST_BANK.getTile()));
        assertFalse(actions.contains(WALK_TO_DUNGEON));
    }
}
