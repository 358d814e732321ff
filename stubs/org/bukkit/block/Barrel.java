// Stand-in de la API de servidor de Bukkit.
package org.bukkit.block;

import org.bukkit.Location;

public interface Barrel extends Container {
    Location getLocation();
}
