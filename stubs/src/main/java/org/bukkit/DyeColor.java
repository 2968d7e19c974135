// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit;

/** In the order of the wool data values, 0 to 15. */
public enum DyeColor
{
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK
}
