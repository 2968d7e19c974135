// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit
{
    private static Server server;

    private Bukkit()
    {
    }

    public static void setServer(Server server)
    {
        Bukkit.server = server;
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title)
    {
        return server.createInventory(owner, size, title);
    }
}
