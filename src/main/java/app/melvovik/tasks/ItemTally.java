/*
 * Keeps a count per item name and picks, among inventory items whose names appear in that map, the
 * one with the lowest count. The inventory filter also requires missing health, so at full health
 * nothing is returned.
 */
package app.melvovik.tasks;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class ItemTally
{
    public final HashMap<String, Integer> tally = new DefaultValueTable(this);

    /**
     * Returns the live field, so changes made by the caller show up in findLeastUsedItem.
     */
    public HashMap<String, Integer> getTally()
    {
        return tally;
    }

    public Item findLeastUsedItem() {
        List<Item> usedItems = Inventory.getAll(item ->
        {
            if (tally.containsKey(item.getName()) && Combat.getMissingHealth() > 0) {
                return true;
            }

            return false;
        });

        // Every item here passed the containsKey filter, so the lookup finds its key. Ties keep
        // the earlier item, and an empty list gives null.
        return usedItems.stream().min(Comparator.comparingInt(i -> this.tally.get(i.getName()))).orElse(null);
    }
}
