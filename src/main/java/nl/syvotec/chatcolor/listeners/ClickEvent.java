/*
 * Handles clicks in the chat color menu. It cancels every click in that menu, ignores clicks in
 * the player's own inventory below it, and maps the clicked slot to a color, a format or a reset.
 * Choices are written to plugin.data under Users.<uuid>, the same keys the setcolor and setformat
 * commands use and ChatEvent reads. The menu is then closed.
 */
package nl.syvotec.chatcolor.listeners;

import nl.syvotec.chatcolor.Main;
import nl.syvotec.chatcolor.models.ChatColorGUI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ClickEvent implements Listener
{

    private Main plugin;
    /**
     * Built once here and used only to recognize the menu inventory in onClick.
     */
    private ChatColorGUI menu;

    public ClickEvent(Main plugin)
    {
        this.plugin = plugin;
        menu = new ChatColorGUI(plugin);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e)
    {
        // Compares the view's top inventory with the menu's inventory. Clicks in any other
        // inventory are left alone.
        if (!e.getInventory().equals(menu.getColorMenu()))
        {
            return;
        }

        Player player = (Player) e.getWhoClicked();
        // The click is cancelled before the bottom-inventory check, so while the menu is open,
        // items can't be moved in either inventory.
        e.setCancelled(true);

        if (e.getClickedInventory() == e.getView().getBottomInventory())
        {
            return;
        }

        // getSlot is the index within the clicked inventory, nine slots to a row. Slot 10 is row
        // two, column two (black), and slot 22 is row three, column five (green). Colors fill
        // slots 10-16, 19-25, 28 and 34, formats fill 29-33, and reset is 49. Any other slot does
        // nothing.
        switch (e.getSlot())
        {
            case 10:
            {
                setColor("black", player);
                break;
            }
            case 11:
            {
                setColor("darkblue", player);
                break;
            }
            case 12:
            {
                setColor("darkgreen", player);
                break;
            }
            case 13:
            {
                setColor("darkaqua", player);
                break;
            }
            case 14:
            {
                setColor("darkred", player);
                break;
            }
            case 15:
            {
                setColor("darkpurple", player);
                break;
            }
            case 16:
            {
                setColor("gold", player);
                break;
            }
            case 19:
            {
                setColor("gray", player);
                break;
            }
            case 20:
            {
                setColor("darkgray", player);
                break;
            }
            case 21:
            {
                setColor("blue", player);
                break;
            }
            case 22:
            {
                setColor("green", player);
                break;
            }
            case 23:
            {
                setColor("aqua", player);
                break;
            }
            case 24:
            {
                setColor("red", player);
                break;
            }
            case 25:
            {
                setColor("lightpurple", player);
                break;
            }
            case 28:
            {
                setColor("yellow", player);
                break;
            }
            case 29:
            {
                setFormat("magic", player);
                break;
            }
            case 30:
            {
                setFormat("bold", player);
                break;
            }
            case 31:
            {
                setFormat("strike", player);
                break;
            }
            case 32:
            {
                setFormat("underline", player);
                break;
            }
            case 33:
            {
                setFormat("italic", player);
                break;
            }
            case 34:
            {
                setColor("white", player);
                break;
            }
            case 49:
            {
                // Reset writes empty strings instead of removing the keys. ChatEvent still finds
                // the keys, but no name matches an empty value, so no prefix is added.
                plugin.data.getConfig().set("Users." + player.getUniqueId().toString() + ".Color", "");
                plugin.data.getConfig().set("Users." + player.getUniqueId().toString() + ".Format", "");
                plugin.data.saveConfig();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.reset")));
                player.closeInventory();
                break;
            }
        }
    }

    /**
     * The chatcolor.color.<name> permission decides between saving the name and sending the
     * permission message. The menu closes in both cases.
     */
    private void setColor(String color, Player player)
    {
        if (player.hasPermission("chatcolor.color." + color))
        {
            plugin.data.getConfig().set("Users." + player.getUniqueId().toString() + ".Color", color);
            plugin.data.saveConfig();
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.color-set")));
            player.closeInventory();
        }
        else
        {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.permission-missing")));
            player.closeInventory();
        }
    }

    /**
     * Works like setColor, using the Format key and chatcolor.format.<name>.
     */
    private void setFormat(String format, Player player)
    {
        if (player.hasPermission("chatcolor.format." + format))
        {
            plugin.data.getConfig().set("Users." + player.getUniqueId().toString() + ".Format", format);
            plugin.data.saveConfig();
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.format-set")));
            player.closeInventory();
        }
        else
        {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.permission-missing")));
            player.closeInventory();
        }
    }

}
