// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit.inventory.meta;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta
{
    String getDisplayName();

    void setDisplayName(String name);

    void addItemFlags(ItemFlag... itemFlags);
}
