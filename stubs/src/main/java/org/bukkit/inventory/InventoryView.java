// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** What a player sees with an inventory open: that inventory on top, their own below. */
public class InventoryView
{
    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;

    public InventoryView(Inventory top, Inventory bottom, HumanEntity player)
    {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory()
    {
        return top;
    }

    public Inventory getBottomInventory()
    {
        return bottom;
    }

    public HumanEntity getPlayer()
    {
        return player;
    }
}
