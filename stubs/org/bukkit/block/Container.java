// Stand-in de la API de servidor de Bukkit.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Container {
    Inventory getInventory();
}
