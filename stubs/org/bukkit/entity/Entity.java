// Stand-in de la API de servidor de Bukkit.
package org.bukkit.entity;

import java.util.Set;

public interface Entity {
    void remove();
    Set<String> getScoreboardTags();
}
