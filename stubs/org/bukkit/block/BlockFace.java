// Stand-in de la API de servidor de Bukkit.
package org.bukkit.block;

public enum BlockFace {
    UP
}
