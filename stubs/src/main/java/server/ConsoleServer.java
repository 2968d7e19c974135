// Stand-in for a Minecraft server (see README): loads one plug-in jar and plays players from lines on standard input.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Usage: java -jar bukkit-stub.jar plugin.jar [version]. Lines read: "name /command args", "name grant permission",
 * "name click rawSlot", "name text" (chat) and "stop". The name "console" runs commands as the console.
 */
public class ConsoleServer implements Server, PluginManager
{
    private final File root;
    private final String version;
    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<SimpleEntry<Method, Listener>> handlers = new ArrayList<>();
    private final Map<String, OnlinePlayer> players = new HashMap<>();
    private final CommandSender console = new CommandSender()
    {
        public void sendMessage(String message)
        {
            out.println("[console] " + message);
        }

        public boolean hasPermission(String name)
        {
            return true;
        }
    };

    public ConsoleServer(File root, String version, PrintStream out)
    {
        this.root = root;
        this.version = version;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception
    {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        ConsoleServer server = new ConsoleServer(new File("."), args.length > 1 ? args[1] : "git-Bukkit (MC: 1.16.5)", out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, ConsoleServer.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); )
        {
            try
            {
                server.handle(line);
            }
            catch (Exception e)
            {
                e.printStackTrace(out);
            }
        }
    }

    /** Reads plugin.yml through the loader, registers its commands and enables its main class. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception
    {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml"))
        {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + description.get("name")));
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        for (String name : declared.keySet())
        {
            commands.put(name.toLowerCase(), new PluginCommand(name));
        }
        plugin.onEnable();
    }

    public void handle(String line) throws Exception
    {
        int space = line.indexOf(' ');
        if (space < 0)
        {
            return;
        }
        String name = line.substring(0, space);
        String rest = line.substring(space + 1);
        if (rest.startsWith("/"))
        {
            String[] words = rest.substring(1).split(" ");
            PluginCommand command = commands.get(words[0].toLowerCase());
            CommandSender sender = name.equals("console") ? console : player(name);
            if (command == null)
            {
                sender.sendMessage("Unknown command.");
            }
            else
            {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        else if (rest.startsWith("grant "))
        {
            ((OnlinePlayer) player(name)).permissions.add(rest.substring(6));
        }
        else if (rest.startsWith("click "))
        {
            InventoryView view = ((OnlinePlayer) player(name)).view;
            if (view == null)
            {
                out.println(name + " has no inventory open");
                return;
            }
            InventoryClickEvent click = new InventoryClickEvent(view, Integer.parseInt(rest.substring(6)));
            callEvent(click);
            out.println("click " + (click.isCancelled() ? "cancelled" : "allowed"));
        }
        else
        {
            // The event runs on the calling thread, where Bukkit fires player chat asynchronously,
            // and it carries no format: only the message is printed after the name.
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player(name), rest);
            callEvent(chat);
            out.println("<" + name + "> " + chat.getMessage());
        }
    }

    /** The player of that name, joining on first mention with a UUID that follows from the name. */
    public Player player(String name)
    {
        return players.computeIfAbsent(name, OnlinePlayer::new);
    }

    private void callEvent(Event event) throws Exception
    {
        for (SimpleEntry<Method, Listener> handler : handlers)
        {
            if (handler.getKey().getParameterTypes()[0].isInstance(event))
            {
                // Unlike Bukkit, which logs a handler's exception and goes on to the next handler,
                // an exception here stops the remaining handlers and reaches the caller wrapped in
                // an InvocationTargetException.
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin)
    {
        for (Method method : listener.getClass().getMethods())
        {
            if (method.isAnnotationPresent(EventHandler.class))
            {
                handlers.add(new SimpleEntry<>(method, listener));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
    }

    public String getVersion()
    {
        return version;
    }

    public PluginManager getPluginManager()
    {
        return this;
    }

    public PluginCommand getPluginCommand(String name)
    {
        return commands.get(name.toLowerCase());
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title)
    {
        // The owner is dropped and the size is not checked, unlike Bukkit, which keeps the holder
        // and requires a chest size that is a multiple of 9.
        return new Chest(size, title);
    }

    private static class Chest implements Inventory
    {
        private final ItemStack[] items;
        private final String title;

        Chest(int size, String title)
        {
            items = new ItemStack[size];
            this.title = title;
        }

        public int getSize()
        {
            return items.length;
        }

        public ItemStack getItem(int index)
        {
            return items[index];
        }

        public void setItem(int index, ItemStack item)
        {
            items[index] = item;
        }
    }

    private class OnlinePlayer implements Player
    {
        private final String name;
        private final UUID uuid;
        private final Set<String> permissions = new HashSet<>();
        private final Inventory own = new Chest(36, "Inventory");
        private InventoryView view;

        OnlinePlayer(String name)
        {
            this.name = name;
            uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        public void sendMessage(String message)
        {
            out.println("[" + name + "] " + message);
        }

        public boolean hasPermission(String permission)
        {
            // Only granted names count here; Bukkit also grants permissions by their declared
            // defaults, such as those plugin.yml gives to every player or to operators.
            return permissions.contains(permission);
        }

        public UUID getUniqueId()
        {
            return uuid;
        }

        /** Prints the title and each filled slot: its number, item and display name. */
        public InventoryView openInventory(Inventory inventory)
        {
            view = new InventoryView(inventory, own, this);
            out.println(name + " opened " + ((Chest) inventory).title);
            for (int slot = 0; slot < inventory.getSize(); slot++)
            {
                ItemStack item = inventory.getItem(slot);
                if (item != null)
                {
                    out.println("  " + slot + ": " + item + " " + item.getItemMeta().getDisplayName());
                }
            }
            return view;
        }

        public void closeInventory()
        {
            // Bukkit fires an InventoryCloseEvent when a view closes; this stub only prints and
            // forgets the view, so no listener hears of it.
            if (view != null)
            {
                out.println(name + " closed " + ((Chest) view.getTopInventory()).title);
                view = null;
            }
        }
    }
}
