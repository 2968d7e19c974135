// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    YamlConfiguration(Map<Object, Object> root)
    {
        super(root);
    }

    /** Empty when the file is missing or unreadable. */
    public static YamlConfiguration loadConfiguration(File file)
    {
        try (Reader reader = Files.newBufferedReader(file.toPath()))
        {
            return loadConfiguration(reader);
        }
        catch (IOException e)
        {
            return new YamlConfiguration(new LinkedHashMap<Object, Object>());
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader)
    {
        Map<Object, Object> root = new Yaml().load(reader);
        return new YamlConfiguration(root == null ? new LinkedHashMap<Object, Object>() : root);
    }
}
