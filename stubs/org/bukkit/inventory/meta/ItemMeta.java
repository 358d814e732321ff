// Stand-in de la API de servidor de Bukkit.
package org.bukkit.inventory.meta;

import java.io.Serializable;

public class ItemMeta implements Serializable {
    /**
     * Does nothing here, unlike Bukkit.
     */
    public void setCustomModelData(int customModelData) {}
}
