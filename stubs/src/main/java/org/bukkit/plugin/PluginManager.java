// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager
{
    /** Registers each method of the listener that carries EventHandler. */
    void registerEvents(Listener listener, Plugin plugin);
}
