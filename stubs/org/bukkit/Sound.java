// Stand-in de la API de servidor de Bukkit.
package org.bukkit;

public enum Sound {
    ENTITY_ENDER_DRAGON_FLAP
}
