package nl.syvotec.chatcolor;

import nl.syvotec.chatcolor.commands.Chatcolor;
import nl.syvotec.chatcolor.listeners.ChatEvent;
import nl.syvotec.chatcolor.listeners.ClickEvent;
import nl.syvotec.chatcolor.models.ChatColorGUI;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
    /**
     * The per-player choices in data.yml.
     */
    public DataManager data;

    @Override
    public void onEnable()
    {
        // The menu reads Messages.gui-name, so the config is saved before the menu is built.
        saveDefaultConfig();
        data = new DataManager(this);

        getCommand("chatcolor").setExecutor(new Chatcolor(this));
        getServer().getPluginManager().registerEvents(new ChatEvent(this), this);
        getServer().getPluginManager().registerEvents(new ClickEvent(this), this);

        new ChatColorGUI(this).chatColorMenu();
    }
}
