// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends CommandSender
{
    UUID getUniqueId();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();
}
