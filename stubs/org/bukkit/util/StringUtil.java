// Stand-in de la API de servidor de Bukkit.
package org.bukkit.util;

import java.util.Collection;

public class StringUtil {
    public static <T extends Collection<String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
        for (String original : originals) if (original.regionMatches(true, 0, token, 0, token.length())) collection.add(original);
        return collection;
    }
}
