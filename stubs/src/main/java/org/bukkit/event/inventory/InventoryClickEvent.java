// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A click on a raw slot of a view: the top inventory's slots come first, then the bottom's. */
public class InventoryClickEvent extends Event
{
    private final InventoryView view;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot)
    {
        this.view = view;
        this.rawSlot = rawSlot;
    }

    public InventoryView getView()
    {
        return view;
    }

    public Inventory getInventory()
    {
        return view.getTopInventory();
    }

    public HumanEntity getWhoClicked()
    {
        return view.getPlayer();
    }

    /** Null for a raw slot outside both inventories. */
    public Inventory getClickedInventory()
    {
        int topSize = view.getTopInventory().getSize();
        if (rawSlot >= 0 && rawSlot < topSize)
        {
            return view.getTopInventory();
        }
        return rawSlot >= topSize && rawSlot < topSize + view.getBottomInventory().getSize() ? view.getBottomInventory() : null;
    }

    /** The slot within the clicked inventory. */
    public int getSlot()
    {
        return getClickedInventory() == view.getBottomInventory() ? rawSlot - view.getTopInventory().getSize() : rawSlot;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean cancel)
    {
        cancelled = cancel;
    }
}
