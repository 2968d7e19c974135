// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit.command;

public abstract class Command
{
    private final String name;

    protected Command(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
