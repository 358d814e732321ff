// Stand-in de la API de servidor de Bukkit.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {
    /**
     * Unlike Bukkit, the code letter keeps its case here.
     */
    public static String translateAlternateColorCodes(char code, String text) { return text.replaceAll(Pattern.quote(String.valueOf(code)) + "(?=[0-9A-FK-ORa-fk-or])", "§"); }
}
