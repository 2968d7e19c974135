// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Nested maps addressed by dotted paths; a path missing here is looked up in the defaults. */
public abstract class FileConfiguration implements ConfigurationSection
{
    private final Map<Object, Object> root;
    private FileConfiguration defaults;

    FileConfiguration(Map<Object, Object> root)
    {
        this.root = root;
    }

    public void setDefaults(FileConfiguration defaults)
    {
        this.defaults = defaults;
    }

    public Object get(String path)
    {
        Object value = root;
        for (String key : path.split("\\."))
        {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public boolean contains(String path)
    {
        return get(path) != null;
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path)
    {
        Object value = get(path);
        // Bukkit returns a section bound to its parent whose missing keys fall back on the
        // defaults; this stub wraps the raw map in a new YamlConfiguration with no defaults,
        // though set on it still writes into this configuration's map.
        return value instanceof Map ? new YamlConfiguration((Map<Object, Object>) value) : null;
    }

    /** Creates the sections on the way; a null value removes the key. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value)
    {
        String[] keys = path.split("\\.");
        Map<Object, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++)
        {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map))
            {
                child = new LinkedHashMap<Object, Object>();
                section.put(keys[i], child);
            }
            section = (Map<Object, Object>) child;
        }
        if (value == null)
        {
            section.remove(keys[keys.length - 1]);
        }
        else
        {
            section.put(keys[keys.length - 1], value);
        }
    }

    public void save(File file) throws IOException
    {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath()))
        {
            new Yaml(options).dump(root, writer);
        }
    }
}
