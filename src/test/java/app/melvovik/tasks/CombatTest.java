package app.melvovik.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class CombatTest extends PluginScenario
{
    private NPC minion(int id, String name, int x)
    {
        NPC npc = new NPC(id, name, new WorldPoint(x, 5270, 0));
        client.npcs.add(npc);
        return npc;
    }

    @Test
    void itWieldsTheBlowpipeThenAttacksTheMinionsInOrderWithTheSpecialAttack() throws Exception
    {
        inRoom();
        client.runEnabled = true;
        client.health = 80;
        client.inventory.add(new Item(12926, "Toxic blowpipe", 1));
        client.inventory.add(new Item(SHARK, "Shark", 1));
        set("useBlowpipe", true);
        minion(2208, "Bree", 2906);
        NPC growler = minion(2207, "Growler", 2900);
        NPC starlight = minion(2206, "Starlight", 2890);
        start();

        assertTrue(acted(tick(), "interact Toxic blowpipe"));
        assertEquals("Killing minions", plugin.getManager().getCurrentTask());
        assertEquals(1, client.inventory.size());

        tick();
        List<String> actions = tick();
        assertTrue(actions.contains("toggle special attack"));
        assertTrue(acted(actions, "interact Starlight"));

        starlight.dead = true;
        client.specEnabled = false;
        client.specEnergy = 40;
        tick();
        tick();
        actions = tick();
        assertFalse(actions.contains("toggle special attack"));
        assertTrue(acted(actions, "interact Growler"));

        growler.dead = true;
        tick();
        tick();
        assertTrue(acted(tick(), "interact Bree"));
    }

    @Test
    void itTurnsRunOnButKeepsItOffBetweenKillsWhenSetToUntilTheBossIsDue() throws Exception
    {
        client.inventory.add(new Item(SHARK, "Shark", 1));
        client.varbits.put(KILL_COUNT_VARBIT, 40);
        set("turnOffRun", true);
        start();

        assertFalse(acted(tick(), "toggle run"));

        // The boss respawns 150 ticks after the tracker began; ten ticks before, run goes on.
        client.tickCount = 140;
        assertEquals(List.of("toggle run"), tick());
        assertEquals("Enabling run", plugin.getManager().getCurrentTask());
        assertTrue(client.runEnabled);
    }
}
