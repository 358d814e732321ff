// Stand-in de la API de servidor de Bukkit.
package org.bukkit.entity;

public interface Entity {
    void remove();
}
