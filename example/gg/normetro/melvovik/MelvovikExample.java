package gg.normetro.melvovik;

import java.io.File;
import java.util.List;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginHost;

/**
 * Does the host's part for one game situation: the player stands in the boss room with Growler
 * alive, a blowpipe and a shark in the inventory. Prints each tick's current task and new actions, then
 * writes the overlay to target/overlay.png.
 */
public class MelvovikExample
{
    public static void main(String[] args) throws Exception
    {
        PluginHost host = new PluginHost();
        Client client = host.client;
        client.mapRegions = new int[]{11602};
        client.localPlayer.location = new WorldPoint(2907, 5272, 0);
        client.npcs.add(new NPC(2207, "Growler", new WorldPoint(2900, 5270, 0)));
        client.inventory.add(new Item(12926, "Toxic blowpipe", 1));
        client.inventory.add(new Item(385, "Shark", 1));
        host.configManager.setConfiguration("squiresara", "useBlowpipe", true);

        SquireMelvovik plugin = host.start(SquireMelvovik.class);
        for (int tick = 1; tick <= 6; tick++)
        {
            int seen = client.log.size();
            host.tick();
            List<String> actions = client.log.subList(seen, client.log.size());
            System.out.println("tick " + client.getTickCount() + ", current task: " + plugin.getManager().getCurrentTask() + ", actions: " + actions);
        }
        File png = new File("target/overlay.png");
        png.getParentFile().mkdirs();
        ImageIO.write(host.render(240, 120), "png", png);
        System.out.println("overlay written to " + png);
        host.stop();
    }
}
