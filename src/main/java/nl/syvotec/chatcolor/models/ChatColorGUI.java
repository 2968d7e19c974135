/*
 * Builds a six-row chest menu of chat colors and text formats, where each item's display name
 * starts with the color or format code it offers. chatColorMenu creates the inventory, fills it
 * through the item helpers, and stores it in a static field that all instances share. The helpers
 * write into the inventory held in the inv field, so chatColorMenu must assign inv before calling
 * any of them. openColorMenu shows the shared menu, and that field stays null until chatColorMenu
 * has run at least once.
 */
package nl.syvotec.chatcolor.models;

import nl.syvotec.chatcolor.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;

public class ChatColorGUI {
	
	private Main plugin;
	
	public ChatColorGUI(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Working item and meta, replaced on every helper call; they only hold the most recently built
	 * item.
	 */
	ItemStack item = new ItemStack(Material.STICK);
	ItemMeta meta = item.getItemMeta();
	Wool wool;
	
	/**
	 * Inventory currently being filled; set at the start of chatColorMenu and read by every
	 * helper.
	 */
	Inventory inv;
	
    /**
     * Static, so every instance reads and opens the same menu, and each chatColorMenu call
     * replaces it.
     */
    public static Inventory colorMenu;

	public void chatColorMenu() {
	    // 54 slots is six rows of nine, so slot = row * 9 + column: slot 10 is row 1, column 1,
	    // and slot 49 is the middle of the bottom row. The title comes from the config and has '&'
	    // codes turned into chat color codes.
	    inv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.gui-name")));

	   // Plain substring test on the server version: a version string containing "1.13" through
	   // "1.16" gets concrete blocks, and any other string, such as one containing "1.17", falls
	   // through to the wool branch.
	   if(plugin.getServer().getVersion().contains("1.13") || plugin.getServer().getVersion().contains("1.14") || plugin.getServer().getVersion().contains("1.15") || plugin.getServer().getVersion().contains("1.16")) {
		   
		    NewItem(Material.BLACK_CONCRETE, ChatColor.BLACK, "Black", 10);
		    NewItem(Material.BLUE_CONCRETE, ChatColor.DARK_BLUE, "Dark Blue", 11);
		    NewItem(Material.GREEN_CONCRETE, ChatColor.DARK_GREEN, "Dark Green", 12);
		    NewItem(Material.CYAN_CONCRETE, ChatColor.DARK_AQUA, "Dark Aqua", 13);
		    NewItem(Material.RED_CONCRETE, ChatColor.DARK_RED, "Dark Red", 14);
		    NewItem(Material.PURPLE_CONCRETE, ChatColor.DARK_PURPLE, "Dark Purple", 15);
		    NewItem(Material.ORANGE_CONCRETE, ChatColor.GOLD, "Gold", 16);
		    NewItem(Material.LIGHT_GRAY_CONCRETE, ChatColor.GRAY, "Gray", 19);
		    NewItem(Material.GRAY_CONCRETE, ChatColor.DARK_GRAY, "Dark Gray", 20);
		    NewItem(Material.BLUE_CONCRETE_POWDER, ChatColor.BLUE, "Blue", 21);
		    NewItem(Material.GREEN_CONCRETE_POWDER, ChatColor.GREEN, "Green", 22);
		    NewItem(Material.LIGHT_BLUE_CONCRETE, ChatColor.AQUA, "Aqua", 23);
		    NewItem(Material.RED_CONCRETE_POWDER, ChatColor.RED, "Red", 24);
		    NewItem(Material.PINK_CONCRETE, ChatColor.LIGHT_PURPLE, "Light Purple", 25);
		    NewItem(Material.YELLOW_CONCRETE, ChatColor.YELLOW, "Yellow", 28);
		    NewItem(Material.WHITE_CONCRETE, ChatColor.WHITE, "White", 34);
		   
	   }
	   else {
		   
		    OldItem(DyeColor.BLACK, ChatColor.BLACK, "BLACK", 10);
		    OldItem(DyeColor.BLUE, ChatColor.DARK_BLUE, "Dark Blue", 11);
		    OldItem(DyeColor.GREEN, ChatColor.DARK_GREEN, "Dark Green", 12);
		    OldItem(DyeColor.CYAN, ChatColor.DARK_AQUA, "Dark Aqua", 13);
		    OldItem(DyeColor.RED, ChatColor.DARK_RED, "Dark Red", 14);
		    OldItem(DyeColor.PURPLE, ChatColor.DARK_PURPLE, "Dark Purple", 15);
		    OldItem(DyeColor.ORANGE, ChatColor.GOLD, "Gold", 16);
		    OldItem(DyeColor.GRAY, ChatColor.GRAY, "Gray", 19);
		    OldItem(DyeColor.GRAY, ChatColor.DARK_GRAY, "Dark Gray", 20);
		    OldItem(DyeColor.BLUE, ChatColor.BLUE, "Blue", 21);
		    OldItem(DyeColor.GREEN, ChatColor.GREEN, "Green", 22);
		    OldItem(DyeColor.LIGHT_BLUE, ChatColor.AQUA, "Aqua", 23);
		    OldItem(DyeColor.RED, ChatColor.RED, "Red", 24);
		    OldItem(DyeColor.PINK, ChatColor.LIGHT_PURPLE, "Light Purple", 25);
		    OldItem(DyeColor.YELLOW, ChatColor.YELLOW, "Yellow", 28);
		    OldItem(DyeColor.WHITE, ChatColor.WHITE, "White", 34);
		   
	   }
	   
	    // Format items are added after either branch, so they appear on every server version.
	    NewItem(Material.ENCHANTED_BOOK, ChatColor.BOLD, "Magic", 29);
	    NewItem(Material.ANVIL, ChatColor.BOLD, "Bold", 30);
	    NewItem(Material.BLAZE_ROD, ChatColor.STRIKETHROUGH, "Strike", 31);
	    NewItem(Material.STICK, ChatColor.UNDERLINE, "Underline", 32);
	    NewItem(Material.ENDER_PEARL, ChatColor.ITALIC, "Italic", 33);
	    NewItem(Material.BARRIER, ChatColor.BOLD, "RESET", 49);
	    
	    // Publishes the filled inventory to the shared static field.
	    setColorMenu(inv);
	}

	private void NewItem(Material material, ChatColor chatcolor, String name, int slot) {
		item = new ItemStack(material);
		meta = item.getItemMeta();
		// Concatenating a ChatColor inserts its section-sign code, so DARK_RED with "Dark Red"
		// gives a name that renders in dark red.
		meta.setDisplayName(chatcolor + name);
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		item.setItemMeta(meta);
		inv.setItem(slot, item);
	}
	
	@SuppressWarnings("unused")
	private void SpecialItem(Material material, String chatcolor, String name, int slot) {
		item = new ItemStack(material);
		meta = item.getItemMeta();
		meta.setDisplayName(chatcolor + name);
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		item.setItemMeta(meta);
		inv.setItem(slot, item);
	}
	private void OldItem(DyeColor color, ChatColor chatcolor, String name, int slot) {
		// Legacy wool material data turned into a one-item stack of wool dyed with the given
		// color.
		item = new Wool(color).toItemStack(1);
		meta = item.getItemMeta();
		meta.setDisplayName(chatcolor + name);
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		item.setItemMeta(meta);
		inv.setItem(slot, item);
	}
	
	/**
	 * Returns the shared static menu, not a per-instance one.
	 */
	public Inventory getColorMenu() {
		return colorMenu;
	}
    
    private void setColorMenu(Inventory inv){
    	colorMenu = inv;
    }
	
    public void openColorMenu(Player player) {
        player.openInventory(colorMenu);
    }
    
}
