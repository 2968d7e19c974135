// Stand-in for the Bukkit API (see README): only what the plug-in and the console server call.
package org.bukkit;

public enum ChatColor
{
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }

    /** Turns each altColorChar that is followed by a known code into the section sign, with the code in lower case. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
    {
        StringBuilder text = new StringBuilder(textToTranslate);
        for (int i = 0; i + 1 < text.length(); i++)
        {
            char code = Character.toLowerCase(text.charAt(i + 1));
            for (ChatColor color : values())
            {
                if (text.charAt(i) == altColorChar && color.code == code)
                {
                    text.setCharAt(i, '\u00a7');
                    text.setCharAt(i + 1, code);
                }
            }
        }
        return text.toString();
    }
}
