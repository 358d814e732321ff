// Stand-in de la API de servidor de Bukkit.
package org.bukkit;

public enum Particle {
    END_ROD
}
