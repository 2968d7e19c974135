/*
 * Every test drives a ConsoleServer through its text protocol and compares whole printed outputs,
 * reading saved choices from data.yml on disk. start must run first, since run, saved and menu all
 * use the server it assigns; run clears the shared output before each batch, so an assertion sees
 * only that batch's lines. Calling start again on the same folder reloads the plug-in from the
 * files the last server wrote, which is how restarts are tested.
 */
package nl.syvotec.chatcolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import server.ConsoleServer;

/**
 * Runs the plug-in in the console server, as its users do, and reads what players and the console receive.
 */
class ChatColorTest
{
    private static final String DENIED = "[alice] §cYou do not have permission to do that.\n";

    @TempDir
    File folder;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleServer server;

    /** Starts a server on the same folder, so a second start is a restart. */
    private void start(String version) throws Exception
    {
        // Autoflush makes each println reach output before run reads it; the constructor also
        // points the static Bukkit at this server.
        server = new ConsoleServer(folder, version, new PrintStream(output, true, "UTF-8"));
        server.load(getClass().getClassLoader());
    }

    private String run(String... lines) throws Exception
    {
        output.reset();
        for (String line : lines)
        {
            server.handle(line);
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    /** alice's saved choice, read from data.yml on disk. */
    private String saved(String key)
    {
        YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(folder, "plugins/ChatColor/data.yml"));
        return data.getString("Users." + server.player("alice").getUniqueId() + "." + key);
    }

    /** The menu alice opens, slot by slot. */
    private TreeMap<Integer, String> menu() throws Exception
    {
        String[] lines = run("alice /chatcolor").split("\n");
        // Line one is the open message; each later line is an indented slot, item and display
        // name, such as "  10: BLACK_CONCRETE §0Black".
        assertEquals("alice opened §5Chat Color", lines[0]);
        TreeMap<Integer, String> items = new TreeMap<>();
        for (String line : Arrays.copyOfRange(lines, 1, lines.length))
        {
            // The limit of 2 keeps any later ": " inside the item text, and trim drops the indent.
            String[] slot = line.trim().split(": ", 2);
            items.put(Integer.parseInt(slot[0]), slot[1]);
        }
        return items;
    }

    /**
     * The version string becomes Server.getVersion, and the expected items are concrete on 1.16.5
     * but dyed wool, named in capitals, on 1.12.2.
     */
    @ParameterizedTest
    @CsvSource({"1.16.5, CONCRETE, BLACK_CONCRETE §0Black", "1.12.2, WOOL, BLACK WOOL §0BLACK"})
    void menuShowsColoursFormatsAndResetForTheServerVersion(String version, String block, String black) throws Exception
    {
        start("git-Bukkit (MC: " + version + ")");
        TreeMap<Integer, String> items = menu();
        // Three rows of seven, 10 to 16, 19 to 25 and 28 to 34, plus 49: 22 items in all.
        assertEquals(Arrays.asList(10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 28, 29, 30, 31, 32, 33, 34, 49),
                Arrays.asList(items.keySet().toArray()));
        // The 16 colour slots; subMap(29, 34) below excludes 34, so it yields the five format
        // slots 29 to 33.
        for (int slot : new int[] {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 28, 34})
        {
            assertTrue(items.get(slot).contains(block), items.get(slot));
        }
        assertEquals(black, items.get(10));
        assertEquals(Arrays.asList("ENCHANTED_BOOK §lMagic", "ANVIL §lBold", "BLAZE_ROD §mStrike", "STICK §nUnderline", "ENDER_PEARL §oItalic"),
                Arrays.asList(items.subMap(29, 34).values().toArray()));
        assertEquals("BARRIER §lRESET", items.get(49));
        assertEquals("[console] §cOnly players can use this command.\n", run("console /chatcolor"));
    }

    @Test
    void menuClicksSaveWhatIsPermittedAndResetWithSlot49() throws Exception
    {
        start("1.16.5");
        // The menu must be open before a click, since a click needs an open view.
        run("alice grant chatcolor.color.red", "alice grant chatcolor.format.italic", "alice /chatcolor");
        // The order is reply, close, then the server's cancel report; slot 24 saves red.
        assertEquals("[alice] §aYour chat color has been set.\nalice closed §5Chat Color\nclick cancelled\n", run("alice click 24"));
        assertEquals("red", saved("Color"));
        run("alice /chatcolor", "alice click 33");
        assertEquals("italic", saved("Format"));

        run("alice /chatcolor");
        // Black is not granted: the click is refused, the menu still closes and red stays saved.
        assertEquals(DENIED + "alice closed §5Chat Color\nclick cancelled\n", run("alice click 10"));
        assertEquals("red", saved("Color"));

        run("alice /chatcolor");
        // A raw slot off the menu's items is cancelled silently and leaves the menu open, which is
        // why the click on 49 still works next.
        assertEquals("click cancelled\n", run("alice click 64"));
        assertEquals("[alice] §aYour chat color and format have been reset.\nalice closed §5Chat Color\nclick cancelled\n",
                run("alice click 49"));
        // Reset stores empty strings rather than removing the keys, since a removed key would read
        // back as null.
        assertEquals("", saved("Color"));
        assertEquals("", saved("Format"));

        // The same slot in another chest is let through and saves nothing, so only the plug-in's
        // own menu reacts.
        server.player("alice").openInventory(Bukkit.createInventory(null, 54, "Chest"));
        assertEquals("click allowed\n", run("alice click 24"));
        assertEquals("", saved("Color"));
    }

    /**
     * typed is mixed case and name is its lower-case form; other names a real choice that stays
     * ungranted.
     */
    @ParameterizedTest
    @CsvSource({"setcolor, color, Color, DarkBlue, darkblue, red", "setformat, format, Format, UnderLine, underline, bold"})
    void setCommandsSaveKnownPermittedNames(String command, String kind, String key, String typed, String name, String other)
            throws Exception
    {
        start("1.16.5");
        run("alice grant chatcolor." + kind + "." + name);
        assertEquals("[alice] §aYour chat " + kind + " has been set.\n", run("alice /chatcolor " + command + " " + typed));
        assertEquals(name, saved(key));
        // No argument gives the usage; pink, also ungranted, gets does-not-exist rather than
        // denied, so existence is checked before permission; a known but ungranted name is denied
        // and keeps the old value.
        assertEquals("[alice] §cUsage: /chatcolor " + command + " <" + kind + ">\n", run("alice /chatcolor " + command));
        assertEquals("[alice] §cThat " + kind + " does not exist\n", run("alice /chatcolor " + command + " pink"));
        assertEquals(DENIED, run("alice /chatcolor " + command + " " + other));
        assertEquals(name, saved(key));
        assertEquals("[console] §cOnly players can use this command.\n", run("console /chatcolor " + command + " " + name));
    }

    @Test
    void chatIsPrefixedWithPermittedColourThenFormatAcrossRestarts() throws Exception
    {
        start("1.16.5");
        run("alice grant chatcolor.color.darkred", "alice grant chatcolor.format.underline",
                "alice /chatcolor setcolor darkred", "alice /chatcolor setformat underline");
        assertEquals("<alice> §4§nhi\n", run("alice hi"));

        // Restart on the same folder: data.yml survives but grants do not, and without them the
        // saved choices are not applied.
        start("1.16.5");
        assertEquals("<alice> hi\n", run("alice hi"));
        assertEquals("<alice> §4§nhi\n", run("alice grant chatcolor.color.darkred", "alice grant chatcolor.format.underline", "alice hi"));
        run("alice /chatcolor", "alice click 49");
        assertEquals("<alice> hi\n", run("alice hi"));
    }

    @Test
    void twoPlayersChattingAtOnceEachKeepTheirColour() throws Exception
    {
        start("1.16.5");
        run("alice grant chatcolor.color.red", "alice /chatcolor setcolor red", "bob grant chatcolor.color.blue", "bob /chatcolor setcolor blue");
        output.reset();
        ExecutorService threads = Executors.newFixedThreadPool(2);
        for (Future<Object> chats : threads.invokeAll(Arrays.asList(chat("alice"), chat("bob"))))
        {
            chats.get();
        }
        threads.shutdown();
        // 4000 is 2 players times 2000 lines, each with its sender's own colour; any line carrying
        // the other player's colour lowers the count.
        assertEquals(4000, Arrays.stream(new String(output.toByteArray(), StandardCharsets.UTF_8).split("\n"))
                .filter(line -> line.equals("<alice> §chi") || line.equals("<bob> §9hi")).count());
    }

    private Callable<Object> chat(String name)
    {
        return () ->
        {
            for (int i = 0; i < 2000; i++)
            {
                server.handle(name + " hi");
            }
            return null;
        };
    }

    @Test
    void reloadReadsConfigFromDiskAndWritesItAgainWhenDeleted() throws Exception
    {
        start("1.16.5");
        File config = new File(folder, "plugins/ChatColor/config.yml");
        // Rewrites the reload message in the saved config.yml; the reply shows that reload reads
        // the file afresh.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("The configuration has been reloaded.", "Edited.").getBytes(StandardCharsets.UTF_8));
        assertEquals("[console] §aEdited.\n", run("console /chatcolor reload"));

        assertTrue(config.delete());
        // With the file deleted, reload answers with the default text and writes config.yml again.
        assertEquals("[console] §aThe configuration has been reloaded.\n", run("console /chatcolor reload"));
        assertTrue(config.exists());

        assertEquals(DENIED, run("alice /chatcolor reload"));
    }

    @Test
    void helpListsTheCommandsOnlyWithPermission() throws Exception
    {
        start("1.16.5");
        assertEquals("", run("alice /chatcolor help"));
        String help = run("alice grant chatcolor.help", "alice /chatcolor help");
        assertEquals(6, help.split("\n").length);
        assertTrue(help.startsWith("[alice] §e----> §5Chat Color Help Menu §e<----\n"), help);
    }
}
