// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
    private final Material type;
    private final int amount;
    private final short damage;
    private ItemMeta meta = new Meta();

    public ItemStack(Material type)
    {
        this(type, 1, (short) 0);
    }

    /** For wool, damage is the dye colour's data value. */
    public ItemStack(Material type, int amount, short damage)
    {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public ItemMeta getItemMeta()
    {
        // Bukkit hands out a copy that must be passed back with setItemMeta; this stub returns its
        // own meta, so edits show even without that call.
        return meta;
    }

    public void setItemMeta(ItemMeta meta)
    {
        this.meta = meta;
    }

    @Override
    public String toString()
    {
        return (type == Material.WOOL ? DyeColor.values()[damage] + " " : "") + type + (amount == 1 ? "" : " x" + amount);
    }

    private static class Meta implements ItemMeta
    {
        private String displayName;
        private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

        public String getDisplayName()
        {
            return displayName;
        }

        public void setDisplayName(String name)
        {
            displayName = name;
        }

        public void addItemFlags(ItemFlag... itemFlags)
        {
            Collections.addAll(flags, itemFlags);
        }
    }
}
