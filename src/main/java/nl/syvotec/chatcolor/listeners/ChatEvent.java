/*
 * Colors and formats chat messages from each player's saved choice. On every chat event it reads
 * Users.<uuid>.Color and .Format from plugin.data and maps the stored name to a ChatColor through
 * setColor and setFormat. The result is staged in the color and format maps, keyed by player UUID.
 * onChat then prefixes the message with the staged codes and removes the entries, so the maps hold
 * a value only within one event.
 */
package nl.syvotec.chatcolor.listeners;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nl.syvotec.chatcolor.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener
{
    private Main plugin;

    /**
     * Filled and drained within one onChat call. Concurrent maps are used because chat events can
     * arrive off the main thread, from several players at once.
     */
    ConcurrentHashMap<UUID, ChatColor> color = new ConcurrentHashMap<UUID, ChatColor>();
    ConcurrentHashMap<UUID, ChatColor> format = new ConcurrentHashMap<UUID, ChatColor>();

    public ChatEvent(Main plugin)
    {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChat(AsyncPlayerChatEvent e)
    {
        Player player = e.getPlayer();

        if (plugin.data.getConfig().contains("Users." + e.getPlayer().getUniqueId().toString()))
        {
            // These contains checks guard setColor and setFormat. Those methods call a method on
            // the result of getString for the key, so a missing key would otherwise fail there.
            if (plugin.data.getConfig().contains("Users." + e.getPlayer().getUniqueId().toString() + ".Color"))
            {
                // Only the call whose name equals the stored value stages a code, and only while
                // the player holds that permission. A revoked permission therefore stops the
                // prefix at the next message.
                setColor("black", ChatColor.BLACK, player);
                setColor("darkblue", ChatColor.DARK_BLUE, player);
                setColor("darkgreen", ChatColor.DARK_GREEN, player);
                setColor("darkaqua", ChatColor.DARK_AQUA, player);
                setColor("darkred", ChatColor.DARK_RED, player);
                setColor("darkpurple", ChatColor.DARK_PURPLE, player);
                setColor("gold", ChatColor.GOLD, player);
                setColor("gray", ChatColor.GRAY, player);
                setColor("darkgray", ChatColor.DARK_GRAY, player);
                setColor("blue", ChatColor.BLUE, player);
                setColor("green", ChatColor.GREEN, player);
                setColor("aqua", ChatColor.AQUA, player);
                setColor("red", ChatColor.RED, player);
                setColor("lightpurple", ChatColor.LIGHT_PURPLE, player);
                setColor("yellow", ChatColor.YELLOW, player);
                setColor("white", ChatColor.WHITE, player);
            }
            if (plugin.data.getConfig().contains("Users." + e.getPlayer().getUniqueId().toString() + ".Format"))
            {
                setFormat("magic", ChatColor.MAGIC, player);
                setFormat("bold", ChatColor.BOLD, player);
                setFormat("strike", ChatColor.STRIKETHROUGH, player);
                setFormat("underline", ChatColor.UNDERLINE, player);
                setFormat("italic", ChatColor.ITALIC, player);
            }
        }

        // Format is prefixed first and color after it, so the color code ends up in front. For
        // example, a stored "red" and "bold" give the red code, then the bold code, then the text.
        if (format.containsKey(player.getUniqueId()))
        {
            for (Map.Entry<UUID, ChatColor> entry : format.entrySet())
            {
                UUID uuid = entry.getKey();
                ChatColor chatcolor = entry.getValue();

                if (uuid == player.getUniqueId())
                {
                    e.setMessage(chatcolor + e.getMessage());
                    // Removing the entry stops a staged code from carrying into a later message
                    // after the stored choice changes or is reset.
                    format.remove(player.getUniqueId());
                }
            }
        }

        if (color.containsKey(player.getUniqueId()))
        {
            for (Map.Entry<UUID, ChatColor> entry : color.entrySet())
            {
                UUID uuid = entry.getKey();
                ChatColor chatcolor = entry.getValue();

                if (uuid == player.getUniqueId())
                {
                    e.setMessage(chatcolor + e.getMessage());
                    color.remove(player.getUniqueId());
                }
            }
        }
    }

    private void setColor(String setcolor, ChatColor chatcolor, Player player)
    {
        // Exact match, so that e.g. "darkblue" is not also taken for "blue"
        if (plugin.data.getConfig().getConfigurationSection("Users").getString(player.getUniqueId().toString() + ".Color").equals(setcolor))
        {
            if (player.hasPermission("chatcolor.color." + setcolor))
            {
                color.put(player.getUniqueId(), chatcolor);
            }
        }
    }

    private void setFormat(String setformat, ChatColor chatcolor, Player player)
    {
        // Unlike setColor, this is a substring test. The empty string written by the menu's reset
        // contains no name, so nothing is staged after a reset.
        if (plugin.data.getConfig().getConfigurationSection("Users").getString(player.getUniqueId().toString() + ".Format").contains(setformat))
        {
            if (player.hasPermission("chatcolor.format." + setformat))
            {
                format.put(player.getUniqueId(), chatcolor);
            }
        }
    }
}
