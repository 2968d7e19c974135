// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit.inventory;

public interface Inventory
{
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
