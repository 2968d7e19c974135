/*
 * Handles the /chatcolor command. With no arguments it opens the color menu for a player. The
 * reload, setcolor, setformat and help subcommands reload the config, store a player's chosen
 * color or format name under Users.<uuid> in plugin.data, or list the usage lines. For setcolor
 * and setformat, every known name is tried through checkColor or checkFormat. Those methods flag a
 * match through the isColor and isFormat fields, and the branch then reads and clears the flag to
 * decide whether to report an unknown name. Replies come from the plugin config with & color codes
 * translated.
 */
package nl.syvotec.chatcolor.commands;

import nl.syvotec.chatcolor.Main;
import nl.syvotec.chatcolor.models.ChatColorGUI;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Chatcolor implements CommandExecutor
{

    private Main plugin;

    /**
     * Set by checkColor when args[1] names one of the sixteen colors, whether or not the player
     * holds its permission. The setcolor branch clears it right after reading it, so the next
     * command starts from false.
     */
    boolean isColor = false;
    /**
     * Same role as isColor for the five format names: set by checkFormat and cleared by the
     * setformat branch.
     */
    boolean isFormat = false;

    public Chatcolor(Main plugin)
    {
        this.plugin = plugin;
    }


    /**
     * Returns true for the chatcolor command even for an unknown subcommand or a help request
     * without permission, which get no reply. False is returned only for other command names.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (cmd.getName().equalsIgnoreCase("chatcolor"))
        {
            if (args.length == 0)
            {
                if (!(sender instanceof Player))
                {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.console-deny")));
                    return true;
                }

                ChatColorGUI menu = new ChatColorGUI(plugin);
                menu.openColorMenu((Player) sender);
                return true;
            }
            else
            {
                if (args[0].equalsIgnoreCase("reload"))
                {
                    if (!sender.hasPermission("chatcolor.reload"))
                    {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.permission-missing")));
                        return true;
                    }

                    // reloadConfig rereads the config from disk. saveDefaultConfig then writes the
                    // bundled default only if the file is missing, so an existing file is kept.
                    plugin.reloadConfig();
                    plugin.saveDefaultConfig();

                    // This branch has no return, so control runs past the other subcommand checks,
                    // none of which match "reload", and ends at the final return true.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.reload")));
                }

                if (args[0].equalsIgnoreCase("setcolor"))
                {
                    if (!(sender instanceof Player))
                    {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.console-deny")));
                        return true;
                    }

                    Player player = (Player) sender;

                    // checkColor reads args[1], so a bare "setcolor" has to stop here to avoid
                    // indexing past the array.
                    if (args.length == 1)
                    {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.setcolor-usage")));
                        return true;
                    }

                    // Each call compares args[1] case-insensitively against one name, so at most
                    // one call matches. For example, "setcolor DarkBlue" matches only "darkblue",
                    // and the stored value is that lowercase name, not the typed text.
                    checkColor("black", args, player);
                    checkColor("darkblue", args, player);
                    checkColor("darkgreen", args, player);
                    checkColor("darkaqua", args, player);
                    checkColor("darkred", args, player);
                    checkColor("darkpurple", args, player);
                    checkColor("gold", args, player);
                    checkColor("gray", args, player);
                    checkColor("darkgray", args, player);
                    checkColor("blue", args, player);
                    checkColor("green", args, player);
                    checkColor("aqua", args, player);
                    checkColor("red", args, player);
                    checkColor("lightpurple", args, player);
                    checkColor("yellow", args, player);
                    checkColor("white", args, player);

                    // isColor is false only when no name matched. A match without permission has
                    // already sent the permission message, so this branch must not add the
                    // unknown-color reply as well.
                    if (isColor)
                    {
                        isColor = false;
                        return true;
                    }
                    else
                    {
                        player.sendMessage(ChatColor.RED + "That color does not exist");
                        return true;
                    }
                }

                if (args[0].equalsIgnoreCase("setformat"))
                {
                    if (!(sender instanceof Player))
                    {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.console-deny")));
                        return true;
                    }

                    Player player = (Player) sender;

                    if (args.length == 1)
                    {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.setformat-usage")));
                        return true;
                    }

                    // Matching works as in the color list. The name stored for strikethrough is
                    // "strike".
                    checkFormat("magic", args, player);
                    checkFormat("bold", args, player);
                    checkFormat("strike", args, player);
                    checkFormat("underline", args, player);
                    checkFormat("italic", args, player);

                    if (isFormat)
                    {
                        isFormat = false;
                        return true;
                    }
                    else
                    {
                        player.sendMessage(ChatColor.RED + "That format does not exist");
                        return true;
                    }
                }

                // Without chatcolor.help the sender falls through to return true and gets no
                // message.
                if (args[0].equalsIgnoreCase("help") && sender.hasPermission("chatcolor.help"))
                {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e----> &5Chat Color Help Menu &e<----"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/chatcolor &e- &fShow Chat Color GUI"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/chatcolor help &e- &fDisplay this help menu"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/chatcolor reload &e- &fReload plugin configuration"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/chatcolor setcolor <color> &e- &fSet chat color"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6/chatcolor setformat <format> &e- &fSet chat format"));
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the matched name to Users.<uuid>.Color in plugin.data and saves at once. The
     * permission checked is chatcolor.color.<name>, for example chatcolor.color.gold. ChatEvent
     * reads this value back on each chat message.
     */
    private void checkColor(String color, String[] args, Player player)
    {
        if (args[1].equalsIgnoreCase(color))
        {
            if (player.hasPermission("chatcolor.color." + color))
            {
                plugin.data.getConfig().set("Users." + player.getUniqueId().toString() + ".Color", color);
                plugin.data.saveConfig();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.color-set")));
                isColor = true;
            }
            else
            {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.permission-missing")));
                isColor = true;
            }
        }
    }

    /**
     * Mirror of checkColor, using the Format key and chatcolor.format.<name> permissions.
     */
    private void checkFormat(String format, String[] args, Player player)
    {
        if (args[1].equalsIgnoreCase(format))
        {
            if (player.hasPermission("chatcolor.format." + format))
            {
                plugin.data.getConfig().set("Users." + player.getUniqueId().toString() + ".Format", format);
                plugin.data.saveConfig();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.format-set")));
                isFormat = true;
            }
            else
            {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.permission-missing")));
                isFormat = true;
            }
        }
    }
}
