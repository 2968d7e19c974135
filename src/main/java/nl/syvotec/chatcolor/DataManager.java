/*
 * Loads data.yml from the plug-in's data folder once, in the constructor, and keeps that single
 * configuration in memory. getConfig hands it out for reading and changing, and nothing reaches
 * disk until saveConfig runs, which turns a failed write into an UncheckedIOException.
 */
package nl.syvotec.chatcolor;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps data.yml in the plugin's data folder: Users.<uuid>.Color and Users.<uuid>.Format.
 */
public class DataManager
{
    private final File file;
    private final FileConfiguration config;

    public DataManager(Main plugin)
    {
        file = new File(plugin.getDataFolder(), "data.yml");
        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig()
    {
        return config;
    }

    public void saveConfig()
    {
        try
        {
            config.save(file);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("Could not save " + file, e);
        }
    }
}
